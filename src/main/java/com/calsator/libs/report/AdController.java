/*
 * Sends one report per outcome as a form-style parameter string to the spread/report endpoint,
 * tagged with this controller's adType, the SDK's app id and the host package name.
 */
package com.calsator.libs.report;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.http.request.SignedRequest;

import lib.ads.sdk.config.Constants;
import sdk.core.AdApiClient;
import sdk.core.SdkInitializer;

/**
 * Reports how a house-ad request of one ad type ended (loaded, failed or timed out) to the ad
 * server.
 */
public class AdController {
    public final int adType;

    public AdController(int adType) {
        this.adType = adType;
    }

    /**
     * bean must be non-null; its id is reported as adId.
     */
    public void reportLoadSuccess(FlashBean bean) {
        report("loaded", bean.id);
    }

    public void reportLoadError(String adId) {
        report("error", adId);
    }

    public void reportTimeOut(String adId) {
        report("timeout", adId);
    }

    private void report(String event, String adId) {
        // Example: adType 2 reporting a timeout gives
        // id=<appId>&adType=2&event=timeout&adId=<encoded id>&pkgName=<package>. Only adId goes
        // through urlEncode, and QYSdk.init must have run, or getAppContext() is null.
        String params = "id=" + SdkInitializer.getAppId()
                + "&adType=" + adType
                + "&event=" + event
                + "&adId=" + SignedRequest.urlEncode(adId)
                + "&pkgName=" + QYSdk.getAppContext().getPackageName();
        AdApiClient.getInstance().execute(1, Constants.url("spread/report"), params, null);
    }
}
