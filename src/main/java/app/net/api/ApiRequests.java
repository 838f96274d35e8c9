/*
 * Static helpers that send GET, multipart-form and JSON POST requests through the shared ApiClient
 * service and report each outcome to a ResponseCallback. Every request is enqueued asynchronously
 * and the method returns at once. On a 2xx response with a non-null body, onSuccess gets the
 * request url and the raw body text. Any other response, and any transport failure, goes through
 * handleFailure to onError. A caller therefore sees one of onSuccess or onError per request,
 * except when the callback is null or onSuccess itself throws.
 */
package app.net.api;

import com.tortetor.android.answer.AppApplication;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;

import app.sdk.net.client.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequests {
    public static void requestGet(String url, ResponseCallback callback) {
        ApiClient.getInstance(AppApplication.getContext()).api
                .get(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call,
                                           Response<String> response) {
                        // With a null callback the response is dropped without its body or status
                        // being read.
                        try {
                            if (callback != null) {
                                String result = response.body();
                                // A non-2xx status, or a 2xx with no body, counts as a failure: a
                                // 404, for example, reaches onFailure with a null Throwable, which
                                // handleFailure turns into onError("loadDateError").
                                if (response.isSuccessful() && result != null) {
                                    callback.onSuccess(url, result);
                                }
                                else {
                                    onFailure(call, null);
                                }
                            }
                        } catch (Exception e) {
                            // Only exceptions raised while handling the response land here,
                            // including ones thrown by callback.onSuccess; they are printed and
                            // never forwarded to onError.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });
    }

    /**
     * Works the same as requestGet: same service call, same success test and same failure routing.
     */
    public static void requestGetAsync(String url, ResponseCallback callback) {
        ApiClient.getInstance(AppApplication.getContext()).api
                .get(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call,
                                           Response<String> response) {
                        try {
                            if (callback != null) {
                                String result = response.body();
                                if (response.isSuccessful() && result != null) {
                                    callback.onSuccess(url, result);
                                }
                                else {
                                    onFailure(call, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });
    }

    /**
     * Turns a failure into one onError call. A null Throwable, used for a bad status or an empty
     * body, yields the fixed text "loadDateError". Otherwise the Throwable's toString text is
     * passed, which holds the exception class name and its message.
     */
    public static void handleFailure(ResponseCallback callback, Throwable t) {
        if (callback != null) {
            try {
                if (t == null) {
                    callback.onError("loadDateError");
                } else {
                    callback.onError(t.toString());
                    if (t.toString().contains("net.ConnectExceptio")) {

                    } else if (t.toString().contains("net.UnknownHostException")) {
                    }
                }
            } catch (Exception e) {
                // An exception thrown by the caller's onError is printed here instead of
                // propagating into the Retrofit callback.
                e.printStackTrace();
            }
        }
    }



    /**
     * Sends params as parts of a multipart POST via postForm, with each map key as a part name and
     * each RequestBody as that part's content; the success and failure rules of requestGet then
     * apply.
     */
    public static void requestMultipart(String url, Map<String, RequestBody> params, ResponseCallback callback) {
        ApiClient.getInstance(AppApplication.getContext()).api
                .postForm(url, params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call,
                                           Response<String> response) {
                        try {
                            if (callback != null) {
                                String result = response.body();
                                if (response.isSuccessful() && result != null) {
                                    callback.onSuccess(url, result);
                                }
                                else {
                                    onFailure(call, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });
    }

    /**
     * Posts requestBody as JSON. The service method adds a JSON content type, and the Gson
     * converter serializes the JsonObject because the scalars converter handles only strings and
     * primitives.
     */
    public static void postJson(String url, JsonObject requestBody, ResponseCallback callback) {
        ApiClient.getInstance(AppApplication.getContext()).api
                .postJson(url, requestBody)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call,
                                           Response<String> response) {
                        try {
                            if (callback != null) {
                                String result = response.body();
                                if (response.isSuccessful() && result != null) {
                                    callback.onSuccess(url, result);
                                }
                                else {
                                    onFailure(call, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });
    }
}
