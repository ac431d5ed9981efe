package lib.ads.sdk.net;

/**
 * The result of an ad server call: the reply's data, or an error code and message. code is the
 * request code the caller gave.
 */
public interface HttpCallback {
    void onSuccess(int code, String data);

    void onError(int code, int errorCode, String msg);
}
