package net.ellazo;

/**
 * 请求回调: HttpTask delivers the response or the error on the UI thread.
 */
public interface ResponseCallback {
    void onComplete(HttpResponse response);

    void onError(Throwable throwable);
}
