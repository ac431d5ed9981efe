package lib.ads.sdk.http;

/**
 * The raw outcome of one request, on the main thread: the body, or the failure ("timeout" when it
 * timed out).
 */
public interface HttpResponseListener {
    void onResponse(String response);

    void onFailure(String error);
}
