/*
 * Lets page scripts in a WebView reach native ad handling once this object is registered as a
 * JavaScript interface. Each method logs the call and passes its string argument unchanged to the
 * callback held in AdCallbackHolder, doing nothing when none is set.
 */
package ad.js.bridge;

import android.webkit.JavascriptInterface;

import ad.util.AdLog;

import sdk.mediation.ad.callback.AdCallbackHolder;
import sdk.mediation.ad.callback.listener.AdCallback;

/**
 * <br/> js调用java,供h5广告位调用
 */
public class JsAdBridge {

    /**
     * Only methods with this annotation are callable from page scripts, and the WebView calls them
     * on a background thread, not the main thread.
     */
    @JavascriptInterface
    public void onRequestAd(String url) {
        AdLog.log("H5 request AD Js");
        AdCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onRequestAd(url);
        }
    }

    @JavascriptInterface
    public void onRequestAd2(String url) {
        AdLog.log("H5 request AD Js");
        AdCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onRequestAd2(url);
        }
    }

    @JavascriptInterface
    public void onRewardInfo(String json) {
        // The whole JSON string is written to the log before it is forwarded.
        AdLog.log("H5 reward info Js:" + json);
        AdCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onRewardInfo(json);
        }
    }

}
