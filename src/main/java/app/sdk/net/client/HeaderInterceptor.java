/*
 * OkHttp interceptor that adds SystemType, User-Agent and isRoot headers, taken from the shared
 * DeviceInfo, to every outgoing request before passing it on.
 */
package app.sdk.net.client;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private final DeviceInfo deviceInfo;
    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
        deviceInfo = DeviceInfo.getInstance(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // A null header value makes addHeader throw. The error is then reported to analytics, and
        // the request still proceeds with any headers added before the failure.
        try {
            requestBuilder.addHeader("SystemType", "0");
            requestBuilder.addHeader("User-Agent", deviceInfo.getUserAgent());
            requestBuilder.addHeader("isRoot", deviceInfo.getRootFlag());
        } catch (NullPointerException e) {
            MobclickAgent.reportError(context, e);
        }
        return chain.proceed(requestBuilder.build());
    }
}
