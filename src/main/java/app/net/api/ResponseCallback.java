/*
 * Receives ApiRequests outcomes: either the request url with the raw body text, or an error text.
 */
package app.net.api;

public interface ResponseCallback {
    void onSuccess(String url, String json);
    void onError(String error);
}
