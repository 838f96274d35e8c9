/*
 * Collects device, SIM, app and environment details for an Android SDK, and holds a few file,
 * hashing and formatting helpers, all as static methods. Several getters keep their result in a
 * public static field, so later calls skip the system query. Those cached getters turn null or
 * empty into "" and never query again once a value is set. The telephony-based methods and
 * getOperatorName call each other, and getIMEI reads the shared XStoneApplication.mApplication.
 * Most methods swallow every exception and return a fixed fallback, such as "", "unknown", -1,
 * null or false, so callers must check for these values rather than catch errors.
 */
package com.belnetia.android.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belnetia.android.sdk.XStoneApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsHelper {


    /**
     * A new SimpleDateFormat is built on each call and formats in the device's default time zone;
     * milliseconds must be non-null, because unboxing a null Long throws NullPointerException.
     */
    public static String fromLongToDate(String format, Long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(milliseconds));
    }





    /**
     * Cache for getAndroidId; null means not yet queried, and "" means the query failed or came
     * back empty.
     */
    public static String _androidId;

    public static String getAndroidId(Context context) {
        if (_androidId == null) {
            try {
                // Any failure here is swallowed, and the empty check below then stores "", so a
                // failed lookup is never retried.
                _androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(_androidId)) {
                _androidId = "";
            }
        }
        return _androidId;
    }


    @SuppressLint("MissingPermission")
    public static String getCCID(Context context) {
        // Stays "" unless the SIM serial has one of the two checked prefixes and is long enough.
        String mobileNo = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(imsi)) {
                // For a 20-character serial starting with "898600", substring(8, 10) returns the
                // two characters at indexes 8 and 9; the "898603" branch returns indexes 10 to 12.
                if (imsi.startsWith("898600")) {
                    if (imsi.length() > 10) {
                        mobileNo = imsi.substring(8, 10);
                    }
                } else if (imsi.startsWith("898603")) {
                    if (imsi.length() > 13) {
                        mobileNo = imsi.substring(10, 13);
                    }
                }
            }
        } catch (Throwable t) {
        }
        return mobileNo;
    }

    public static int getSDKInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns "unknown" instead of an empty or null Build.BRAND.
     */
    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "unknown";
        }
        return brand;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }


    /**
     * Returns the API level as a String, from the older VERSION.SDK field.
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.SDK;
    }


    public static int getVersionCode(Context context) {
        // If getPackageInfo returns null, reading versionCode throws NullPointerException, which
        // is caught here, so the result stays -1.
        int res = -1;
        try {
            res = getPackageInfo(context).versionCode;
        } catch (Exception e) {

        }
        return res;
    }
    public static String getVersionName(Context context) {
        // Falls back to "unknown" only when an exception is thrown; a null versionName from a
        // valid PackageInfo is returned as null.
        String res = "unknown";
        try {
            res = getPackageInfo(context).versionName;
        } catch (Exception e) {
        }
        return res;
    }
    /**
     * Returns null instead of throwing when the package is not found, so the public version
     * getters have to handle null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }


    /**
     * Cache for getIMSI, with the same null/"" meaning as _androidId.
     */
    public static String _imsiID;


    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        if (_imsiID == null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                _imsiID = telephonyManager.getSubscriberId();
            } catch (Throwable t) {
            }
            if (TextUtils.isEmpty(_imsiID)) {
                _imsiID = "";
            }
        }
        return _imsiID;
    }


    /**
     * Checks the subscriber ID prefix first, and uses the SIM serial from getCCID only when the
     * IMSI is empty. For example, an IMSI starting "46001" yields "CUCC". With no match, or on any
     * exception, the result is "unknown".
     */
    public static String getOperatorName(Context context) {
        String name = "unknown";
        try {
            String imsi = getIMSI(context);
            if (TextUtils.isEmpty(imsi)) {
                imsi = getCCID(context);
                if (TextUtils.isEmpty(imsi)) {
                    return name;
                }

                if (imsi.startsWith("898600")
                        || imsi.startsWith("898602")) {
                    name = "CMCC";
                } else if (imsi.startsWith("898603")) {
                    name = "CUCC";
                } else if (imsi.startsWith("898601")) {
                    name = "CTCC";
                }
                return name;
            }
            if (imsi.startsWith("46000")
                    || imsi.startsWith("46002")
                    || imsi.startsWith("46020")
                    || imsi.startsWith("46007")) {
                name = "CMCC";
            } else if (imsi.startsWith("46001")
                    || imsi.startsWith("46006")) {
                name = "CUCC";
            } else if (imsi.startsWith("46003")
                    || imsi.startsWith("46005")
                    || imsi.startsWith("46011")) {
                name = "CTCC";
            }
        } catch (Exception e) {
        }
        return name;
    }


    /**
     * Cache for getImei; once it is filled, even with "", the fallbacks below are not tried again.
     */
    public static String _imei;

    public static String getImei(Context context) {
        if (_imei == null) {
            try {
                // The primary source is getIMEI(); TelephonyInfo is consulted only when that
                // returns null or empty.
                _imei = getIMEI();
                if (TextUtils.isEmpty(_imei)) {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
                    // On a dual-SIM device the first slot's IMEI is preferred, and the second is
                    // used only when the first is empty.
                    if (telephonyInfo.isDualSIM()) {
                        if (TextUtils.isEmpty(telephonyInfo.getImeiSIM1())) {
                            _imei = telephonyInfo.getImeiSIM2();
                        } else {
                            _imei = telephonyInfo.getImeiSIM1();
                        }
                    } else {
                        _imei = telephonyInfo.getImeiSIM1();
                    }
                }
            } catch (Throwable t) {
            }
            if (TextUtils.isEmpty(_imei)) {
                _imei = "";
            }
        }
        return _imei;
    }


    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        try {
            TelephonyManager mTm = (TelephonyManager) XStoneApplication.mApplication.getSystemService(Context.TELEPHONY_SERVICE);

            // API 26 and up call getImei() directly, and that value is returned even if it is
            // null. API 21 to 25 try getImei through reflection, and fall through to getDeviceId
            // if that fails or yields null.
            if (UtilsHelper.getSDKInt() >= Build.VERSION_CODES.O) {
                return mTm.getImei();
            } else if (UtilsHelper.getSDKInt() >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Method mt = mTm.getClass().getDeclaredMethod("getImei");
                    mt.setAccessible(true);
                    String deviceId = (String) mt.invoke(mTm);
                    if (deviceId != null) {
                        return deviceId;
                    }
                } catch (Exception e) {

                }
            }
            String imei = mTm.getDeviceId();
            // The getDeviceId value is accepted only when it is exactly 15 characters long;
            // anything else leads to "".
            if (imei != null && imei.length() == 15) {
                return imei;
            }
        } catch (Throwable e) {
        }
        return "";
    }


    public static String getPhoneInfo() {
        if (_phoneInfo == null) {
            try {
                // Joins brand, model and release with underscores; for example, BRAND "b", MODEL
                // "m" and RELEASE "13" give "b_m_13".
                _phoneInfo = android.os.Build.BRAND + "_" +
                        android.os.Build.MODEL + "_" +
                        android.os.Build.VERSION.RELEASE;
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(_phoneInfo)) {
                _phoneInfo = "";
            }
        }
        return _phoneInfo;
    }

    public static String _phoneInfo;


    /**
     * Calls the static get(String) of the hidden android.os.SystemProperties class through
     * reflection. The class object is passed as the receiver, which a static invoke ignores.
     * Returns "" on any reflection failure or a null result.
     */
    public static String getSystemProperties(String propName) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getDeclaredMethod("get", new Class<?>[]{String.class});
            Object obj = m.invoke(cls, propName);
            if (obj != null) {
                return String.valueOf(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * relativePath is appended to the storage root's absolute path with no separator added, so it
     * must begin with one, as in "/dir/file.txt". Only the first line is returned.
     */
    public static String readData(String relativePath) {
        BufferedReader br = null;
        try {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                // null means one of three things: storage is not mounted, the file is missing, or
                // a read failed. An empty file also gives null, since readLine returns null.
                return null;
            }

            File dir = Environment.getExternalStorageDirectory();
            File aidFile = new File(dir.getAbsoluteFile() + relativePath);
            if (aidFile.exists()) {
                br = new BufferedReader(new FileReader(aidFile));
                String data = br.readLine();
                return data;
            }
        } catch (Exception e) {

        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns "" on success and null on any failure, such as unmounted storage, an I/O error or
     * null data. Missing directories are created, and an existing file is overwritten.
     */
    public static String writeData(String relativePath, String fileName, String data) {
        FileOutputStream fos = null;
        try {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }
            File aidDir = Environment.getExternalStorageDirectory();
            aidDir = new File(aidDir, relativePath);
            if (!aidDir.exists()) {
                aidDir.mkdirs();
            }
            File aidFile = new File(aidDir, fileName);
            fos = new FileOutputStream(aidFile);
            // Writes the data as bytes in the platform default charset.
            fos.write(data.getBytes());
            fos.flush();
            return "";

        } catch (Throwable t) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static String getNetWorkType(Context context) {
        // Stays "unknow" for any network type not listed below, and when getNetworkType throws.
        String type = "unknow";
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            switch (networkType) {
                case NETWORK_WIFI: {
                    type = "WIFI";
                }
                break;
                case NETWORK_4G: {
                    type = "4G";
                }
                break;
                case NETWORK_3G: {
                    type = "3G";
                }
                break;
                case NETWORK_2G: {
                    type = "2G";
                }
                break;
                default:
            }
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Produces two lowercase hex digits per byte, high nibble first. For byte 0xAB, which is -85
     * as a Java byte, masking with 0xf0 gives 0xA0, shifting by 4 gives 10, and that becomes 'a';
     * the low nibble 0xB becomes 'b'.
     */
    private static String toHexString(byte[] block) {
        if (block == null) {
            throw new IllegalArgumentException("byte array must not be null");
        }
        // The masks come before the shift, so the sign extension of negative bytes never reaches
        // the digits.
        StringBuffer buf = new StringBuffer(block.length * 2);
        for (int i = 0; i < block.length; ++i) {
            buf.append(Character.forDigit((block[i] & 0xf0) >> 4, 16));
            buf.append(Character.forDigit(block[i] & 0xf, 16));
        }

        return buf.toString();
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes, or "x" if
     * hashing fails, for example on null input.
     */
    public static String md5(String inStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHexString(md5.digest(inStr.getBytes()));
        } catch (Exception e) {
            return "x";
        }
    }


    @SuppressLint("MissingPermission")
    public static boolean isEmulator(Context context) {
        boolean result;
        try {
            // The checks run in order, and the first one that matches returns true. System
            // properties are checked first, then the device ID, then the CPU info, then
            // Build.MODEL.
            if ("sdk".equals(getSystemProperties("ro.product.model"))) {
                result = true;
            } else if ("test-keys".equals(getSystemProperties("ro.build.tags"))) {
                result = true;
            } else if ("1".equals(getSystemProperties("ro.kernel.qemu"))) {
                result = true;
            } else {
                try {
                    //通过检测设备信息真伪来判断是否为模拟器
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String id = tm.getDeviceId();
                    // A device ID that is null or made up of 15 zeros counts as an emulator.
                    if (id == null || id.equals("000000000000000")) {
                        result = true;
                    } else {
                        String cpuInfo = readCpuInfo();
                        // readCpuInfo lowercases its output, so these substring checks ignore
                        // case; an empty read matches neither.
                        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {//x86
                            result = true;
                        } else {//arm
                            if (android.os.Build.MODEL.equals("sdk") || android.os.Build.MODEL.equals("google_sdk")) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception in the telephony or CPU checks reports a real device, not an
                    // emulator.
                    result = false;
                }
            }
        } catch (Throwable t) {
            result = false;
        }
        return result;
    }


    /**
     * Runs cat on /proc/cpuinfo and joins the output lines with no separator, then lowercases the
     * result. An IOException leaves the result as "".
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }

    /**
     * Returns true as soon as an "su" file exists in any listed directory; a thrown error counts
     * as not rooted.
     */
    public static boolean isDeviceRooted() {
        try {
            String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                    "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
            for (String path : paths) {
                if (new File(path + "su").exists()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }


}
