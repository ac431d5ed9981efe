/*
 * Singleton HTTP client for the SDK built on BaseHttpClient. request wraps a caller's HttpCallback
 * in a response listener. That listener logs the raw response and parses a JSON envelope with
 * code, msg and data. It routes code 0 to onSuccess with the data string and anything else to
 * onError. Transport failures map to one of two SDK error codes. reportCensus builds a form-style
 * parameter string and executes it with no callback.
 */
package sdk.core;

import android.content.Context;

import com.calsator.libs.QYSdk;
import com.calsator.libs.http.ApiResponse;
import com.calsator.libs.http.request.SignedRequest;

import lib.ads.sdk.config.Constants;
import lib.ads.sdk.error.AdError2;
import lib.ads.sdk.http.HttpResponseListener;
import lib.ads.sdk.net.BaseHttpClient;
import lib.ads.sdk.net.HttpCallback;
import ad.util.AdLog;
import sdk.ads.core.util.DeviceUtils;

import org.json.JSONObject;

/**
 * @discription: 处理SDK的网络请求
 */
public class AdApiClient extends BaseHttpClient implements HttpCallback {

    /**
     * Created lazily by getInstance; volatile plus the second null check inside the lock keeps two
     * threads from each building an instance.
     */
    public volatile static AdApiClient instance;

    public static AdApiClient getInstance() {
        if (instance == null) {
            synchronized (AdApiClient.class) {
                if (instance == null) {
                    instance = new AdApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    public HttpResponseListener request(final int code, final String url, final HttpCallback cb) {
        return new HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                AdLog.log("http", "response->code:" + code + ",url:" + url);
                AdLog.log("http", "response->result:" + response);

                // Logging happens even without a callback, then processing stops.
                if (cb == null) return;

                try {
                    JSONObject json = new JSONObject(response);
                    ApiResponse r = new ApiResponse();

                    // If the response lacks a code, the default set by ApiResponse is kept.
                    r.code = json.optInt("code", r.code);
                    r.message = json.optString("msg");
                    r.data = json.optString("data");

                    // Only code 0 counts as success; data is passed as a raw string and is empty
                    // when the key is absent.
                    if (r.code == 0) {
                        cb.onSuccess(code, r.data);
                    } else {
                        cb.onError(code, r.code, r.message);
                    }

                } catch (Exception ex) {
                    // Any exception in the try block lands here, including a parse failure or an
                    // exception thrown from the callback. It is reported as the fixed error
                    // 200202.
                    AdError2 error = AdError2.of(200202);
                    cb.onError(code, error.getCode(), error.getMessage());
                }

            }

            @Override
            public void onFailure(String error) {
                AdLog.log("http", "response error->url:" + url + ",result:" + error);

                if (cb == null) return;
                // Only the exact message "timeout" yields 200104; every other failure message
                // yields 200103.
                AdError2 netError = AdError2.of("timeout".equals(error) ? 200104 : 200103);
                cb.onError(code, netError.getCode(), netError.getMessage());
            }
        };
    }

    /**
     * The client's own callback methods are empty.
     */
    @Override
    public void onError(int code, int errorCode, String error) {

    }

    @Override
    public void onSuccess(int code, String data) {

    }

    // 上报广告打点数据
    public void reportCensus(String channel, int adType, int type, String ssp) {
        // Needs QYSdk to have an application context.
        Context context = QYSdk.getAppContext();

        // Only appName is URL-encoded; the other values are concatenated as they are, and a null
        // ssp becomes the text "null". Example: channel csj_sdk, adType 2, type 1 gives
        // "channel=csj_sdk&adType=2&type=1&appName=...&pkgName=...&ssp=...".
        String requestParams = "channel=" + channel + "&"
                + "adType=" + adType + "&"
                + "type=" + type + "&"
                + "appName=" + SignedRequest.urlEncode(DeviceUtils.getAppName(context)) + "&"
                + "pkgName=" + context.getPackageName() + "&"
                + "ssp=" + ssp;

        // No callback is given, so if the response passes through request above it is only logged.
        execute(1, Constants.url("spread/census/record"), requestParams, null);
    }
}
