/*
 * Lazily builds one process-wide Retrofit service whose OkHttp client adds device headers through
 * HeaderInterceptor and uses 8-second connect and read timeouts. Callers reach the service through
 * getInstance(...).api. The path constants name server endpoints relative to BASE_URL.
 */
package app.sdk.net.client;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://callback.example";
    private static final int TIMEOUT_SECONDS = 8;

    public static final String EMPTY_VALUE = "";

    public static final String INIT_CONFIG_PATH = "/service/initconfig";
    public static final String RISK_ASSESS_PATH = "/service/aliriskassess";
    public static final String REPORT_PATH = "/service/report";
    public static final String RECORD_CASH_LOG_PATH = "/service/recordcashlog";
    public static final String ACTIVATE_PATH = "/service/activate";
    public static final String TEST_STATUS_PATH = "/service/getteststatusv2";
    public static final String REPORT_EVENT_PATH = "/service/reportevent";

    private static ApiClient instance;

    public ApiService api;

    /**
     * Scalars is registered before Gson, and Retrofit asks converters in order. String bodies and
     * responses therefore pass as raw text, while other types such as JsonObject fall through to
     * Gson.
     */
    private ApiClient(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        api = retrofit.create(ApiService.class);
    }

    /**
     * The context is used only when the first call builds the client; later calls return the same
     * instance and ignore their argument.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor(context))
                    .build();

            instance = new ApiClient(okHttpClient);
        }
        return instance;
    }
}
