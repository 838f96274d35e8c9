/*
 * Reports an activation event to a remote endpoint over HTTP. A caller fills the shared instance's
 * context, package name, ad id and data type through setup, then calls upload. On a new thread,
 * upload builds a JSON body with buildPayload and signs it as md5 of body, timestamp and a fixed
 * secret. It then POSTs the body with timestamp and signature headers. Device identifiers in the
 * body are AES-encrypted and Base64-encoded by aesEncrypt. The caller learns the outcome only
 * through UploadCallback on the worker thread: onRequestOk with the response text on HTTP 200,
 * otherwise onRequestError.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tortetor.android.answer.AppApplication;
import com.google.gson.Gson;
import com.belnetia.android.sdk.utils.IDT;
import com.belnetia.android.sdk.utils.UtilsHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ActiveDataUploader {
    /**
     * Public and non-final, so other code can change the endpoint before upload runs.
     */
    public static String UPLOAD_URL = "https://api.ads.heytapmobi.com/api/uploadActiveData";
    /**
     * Base64 text that aesEncrypt decodes into the AES key; the decoded length must be a valid AES
     * key size or Cipher.init throws.
     */
    private static final String ENCRYPTED_KEY = "AES_KEY_BASE64_PLACEHOLDER";

    private static ActiveDataUploader instance;
    private Context context;
    private String packageName;
    /**
     * This field, packageName and dataType are written by setup and read by buildPayload when
     * upload runs.
     */
    private long adId;
    private int dataType;
    /**
     * Appended after the body and timestamp before hashing, so the receiver must hold the same
     * value to check the signature.
     */
    private final String secretKey = "SIGN_SECRET_PLACEHOLDER";

    /**
     * AES加密
     *
     * @param content      单个数据
     * @param encryptedKey 加密密钥
     * @return String
     */
    private String aesEncrypt(byte[] content, String encryptedKey) throws Exception {
        byte[] keyByte = null;
        // With PKCS5 padding the ciphertext length is rounded up to the next multiple of 16, so a
        // 15-byte IMEI gives 16 bytes, then 22 Base64 characters without padding.
        keyByte = Base64.decode(encryptedKey, Base64.NO_PADDING | Base64.NO_WRAP);
        SecretKeySpec keySpec = new SecretKeySpec(keyByte, "AES");
        // 算法/模式/补码方式
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // Removing CR and LF keeps the value on one line inside the JSON string.
        return Base64.encodeToString(cipher.doFinal(content), Base64.NO_PADDING | Base64.NO_WRAP).
                replaceAll("\r", "").replaceAll("\n", "");
    }

    public ActiveDataUploader() {
    }

    public static ActiveDataUploader getInstance() {
        // The inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (ActiveDataUploader.class) {
                if (instance == null) {
                    instance = new ActiveDataUploader();
                }
            }
        }
        return instance;
    }

    //生产MD5的工具方法
    public static String md5(String data) {
        String result = "";
        //判断传来的字符串是否为空
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        byte[] btInput = data.getBytes();//拿到读到的data对应的二进制数
        try {
            //获取摘要算法类
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            //使用摘要算法加密
            byte[] md = mdInst.digest(btInput);
            int j = md.length;//md的长度应该是16
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < j; i++) {
                // Masking turns the signed byte into 0..255; one-digit hex is zero-padded, so byte
                // 0x0A becomes "0a" and a 16-byte digest always gives 32 characters.
                int v = md[i] & 0xFF;
                String hex = Integer.toHexString(v);
                if (hex.length() == 1) {
                    stringBuilder.append(0).append(hex);
                } else {
                    stringBuilder.append(hex);
                }
            }
            result = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally yields "" when MD5 is unavailable.
            return result;
        }
    }

    private String buildPayload() {
        Map<String, Object> map = new HashMap<>();
        // The IMEI is read through the application context, but ouId below uses the context given
        // to setup, so setup must run before upload.
        String imei = UtilsHelper.getImei(AppApplication.getContext());
        try {
            // "0" is treated like a missing IMEI: no imei key is written and type below becomes 0.
            if (!TextUtils.isEmpty(imei) && !imei.equals("0")) {
                map.put("imei", aesEncrypt(imei.getBytes("UTF-8"), ENCRYPTED_KEY));
            }
            map.put("ouId", aesEncrypt(IDT.getDeviceID(context).getBytes("UTF-8"), ENCRYPTED_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken separately from the header timestamp in upload, so the two values can differ
        // slightly.
        map.put("timestamp", System.currentTimeMillis());
        map.put("pkg", packageName);
        map.put("dataType", dataType);
        map.put("channel", 1);
        map.put("type", TextUtils.isEmpty(imei) || imei.equals("0") ? 0 : 1);
        map.put("appType", 1);
        map.put("ascribeType", 0);
        map.put("adId", adId);
        Gson gson = new Gson();
        String body = gson.toJson(map);

        return body;
    }

    public void upload(UploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(UPLOAD_URL);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setReadTimeout(45000);   // milliseconds
                    connection.setConnectTimeout(45000);

                    long timestamp = System.currentTimeMillis();
                    // 签名与发送使用同一份请求体
                    String payload = buildPayload();
                    String signature = md5(payload + timestamp + secretKey);
                    signature = signature.toLowerCase();

                    connection.setRequestProperty("timestamp", "" + timestamp);
                    connection.setRequestProperty("signature", signature);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    //通过connection连接，获取输出流
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(payload.getBytes());
                    out.close();
                    // Only HTTP 200 counts as success; any other code or exception falls through
                    // to onRequestError after finally.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        //以输入流的形式获取返回内容
                        InputStream inputStream = connection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The response is copied in 1 KB chunks until read returns -1.
                        byte[] data = new byte[1024];
                        int len = 0;
                        //将读取的输入流写入到字节数组中
                        while ((len = inputStream.read(data)) != -1) {
                            byteArrayOutputStream.write(data, 0, len);
                        }
                        inputStream.close();
                        byteArrayOutputStream.close();
                        String result = new String(byteArrayOutputStream.toByteArray());
                        if (callback != null) {
                            callback.onRequestOk(result);
                            return;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Also closes a response stream left open by a failed read.
                    if (connection != null) connection.disconnect();
                }
                // Reached on a non-200 code, on an exception, or on a 200 with a null callback.
                // Exceptions thrown by the callback are swallowed.
                try {
                    if (callback != null) callback.onRequestError();
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * appKey is stored as the package name and sent as "pkg". Returns the shared instance so calls
     * can be chained.
     */
    public ActiveDataUploader setup(Context context, String appKey, long adId, int dataType) {
        this.context = context;
        this.packageName = appKey;
        this.adId = adId;
        this.dataType = dataType;
        return instance;
    }

    /**
     * Both methods are called on the upload worker thread, not the main thread.
     */
    public interface UploadCallback {
        void onRequestOk(String response);

        void onRequestError();
    }
}
