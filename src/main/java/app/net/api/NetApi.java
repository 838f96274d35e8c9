/*
 * Sends JSON POSTs to the backend and GETs to the WeChat API through one shared OkHttp client.
 * Both paths meet in enqueue. The response body is read on OkHttp's thread, then the callback is
 * posted to the main looper. Failure, a non-2xx status or a network error all reach onRequestError
 * with no detail.
 */
package app.net.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.sdk.net.client.ApiClient;
import app.util.ConfigPrefs;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 后端与微信接口的请求入口，回调在主线程执行
 */
public class NetApi {

    // 后端地址，相对路径按此解析
    public static String BASE_URL = ApiClient.BASE_URL;
    // 微信开放平台接口地址
    public static String WX_API_URL = "https://wx-api.example/";

    /**
     * Content type for every POST body made by sendRequest.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single client is reused by all calls. Connect and read each time out after 8 seconds,
     * which leads to onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper so callbacks can touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void sendRequest(String path, String jsonBody, ResponseCallback callback) {
        Request request = new Request.Builder()
                .url(HttpUrl.get(BASE_URL).resolve(path))
                .post(RequestBody.create(JSON_TYPE, jsonBody))
                .build();
        enqueue(request, callback);
    }

    // 带上本地保存的微信 access_token 与 openid
    public static void fetchExternalData(String path, String query, ResponseCallback callback) {
        HttpUrl url = HttpUrl.get(WX_API_URL).resolve(path).newBuilder()
                .query(TextUtils.isEmpty(query) ? null : query)
                .addQueryParameter("access_token", ConfigPrefs.getWxLoginTokenId())
                .addQueryParameter("openid", ConfigPrefs.getWxOpenId())
                .build();
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    private static void enqueue(Request request, final ResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because string() blocks and can be
                // read only once. A non-2xx status leaves it null.
                final String body = response.isSuccessful() ? response.body().string() : null;
                // Closed in every case so the connection returns to the pool.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            callback.onRequestOk(body);
                        } else {
                            callback.onRequestError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Exactly one of the two methods runs per request, always on the main thread.
     */
    public interface ResponseCallback {
        void onRequestOk(String body);

        void onRequestError();
    }
}
