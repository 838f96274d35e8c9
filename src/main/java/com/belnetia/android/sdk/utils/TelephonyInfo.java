/*
 * Reads the IMEI of slots 0 and 1 once, on the first getInstance call, then serves them from a
 * static instance; contexts passed later are ignored.
 */
package com.belnetia.android.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 双卡设备的 IMEI
 */
public class TelephonyInfo {
    private static TelephonyInfo telephonyInfo;
    private String imeiSIM1;
    private String imeiSIM2;

    public static TelephonyInfo getInstance(Context context) {
        if (telephonyInfo == null) {
            telephonyInfo = new TelephonyInfo();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyInfo.imeiSIM1 = getImei(tm, 0);
            telephonyInfo.imeiSIM2 = getImei(tm, 1);
        }
        return telephonyInfo;
    }

    @SuppressLint("MissingPermission")
    private static String getImei(TelephonyManager tm, int slot) {
        try {
            // getImei exists from API 26, and slot must be below the phone count. Older versions,
            // absent slots, missing permission and any other exception all give null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && slot < tm.getPhoneCount()) {
                return tm.getImei(slot);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    public boolean isDualSIM() {
        // True only when slot 1 returned an IMEI, so devices below API 26 report false.
        return imeiSIM2 != null;
    }
}
