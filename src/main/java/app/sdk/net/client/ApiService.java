/*
 * Retrofit endpoint declarations in which every method takes its target as a @Url argument, so one
 * interface serves any relative path or absolute URL.
 */
package app.sdk.net.client;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * These fixed headers go on every postJson request, in addition to those added by
     * HeaderInterceptor.
     */
    @Headers({
            "Content-type: application/json",
            "Accept: */*"
    })
    @POST
    Call<String> postJson(@Url String endpoint, @Body JsonObject requestBody);

    /**
     * Unlike the other methods, this one returns the raw ResponseBody, so no converter turns the
     * reply into text.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipart(@Url String url,
                                       @PartMap Map<String, RequestBody> params,
                                       @Part MultipartBody.Part file);

    @Multipart
    @POST
    Call<String> postForm(@Url String url, @PartMap Map<String, RequestBody> params);

    @GET
    Call<String> get(@Url String endpoint);
}
