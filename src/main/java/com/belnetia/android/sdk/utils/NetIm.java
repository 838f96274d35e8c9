/*
 * Streams an APK from the URL into dest with OkHttp, hashing bytes as they are written. It reports
 * progress and the final md5 check to the caller's NetCallBack. The last started call is kept so
 * abort can cancel it.
 */
package com.belnetia.android.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update APK on OkHttp's thread. Callbacks come from that thread; the result is true
 * only when the whole file was written and its md5 matches.
 */
public class NetIm {
    private Call mCall;

    public interface NetCallBack {
        void onResultCall(boolean result);

        void onProgress(long value, long totalValue);
    }

    public void downloadApk(String dest, String url, String md5, NetCallBack callBack) {
        // A new client per download; mCall is overwritten, so abort only reaches the latest call.
        mCall = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onResultCall(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean result = false;
                try {
                    if (response.isSuccessful()) {
                        File file = new File(dest);
                        // Creates the target folder first; a dest with no parent throws here and
                        // ends as false.
                        file.getParentFile().mkdirs();
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        // This is -1 when the server sends no length, so progress then has no
                        // known total.
                        long total = response.body().contentLength();
                        long value = 0;
                        byte[] buf = new byte[8192];
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                digest.update(buf, 0, len);
                                value += len;
                                // Called on OkHttp's thread after every chunk of up to 8192 bytes.
                                callBack.onProgress(value, total);
                            }
                        }
                        // %032x pads with zeros because BigInteger drops leading ones. A digest
                        // starting with byte 0x0f prints "0f", so the string still matches a
                        // 32-character md5. Case is ignored.
                        result = md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally frees the connection even when writing or hashing failed.
                    response.close();
                }
                callBack.onResultCall(result);
            }
        });
    }

    public void abort() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
