package app.ads.core.init;

/**
 * The outcome of the SDK's lazy init (AdLoader.init): onError carries the failing request's code,
 * the error code and its message.
 */
public interface AdInitCallback {
    void onSuccess(int code);

    void onError(int code, int errorCode, String msg);
}
