/*
 * Wraps an ADShow interstitial that the constructor creates once on an Activity; loadAd asks it to
 * fetch an ad and showAd displays it. A single listener field maps SDK callbacks to the base
 * adapter's notify methods and numbered reportEvent codes, and SDK errors are wrapped under code
 * 9001. Both loadAd and showAd depend on the constructor having produced a non-null interstitial.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYInterstitialListener;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.adapter.InterstitialAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;

public class InterstitialAdapter extends InterstitialAdAdapter {

    /**
     * Stays null when no Activity was found or addInterstitial threw; loadAd then reports error -1
     * and showAd does nothing.
     */
    public ADShow.ADInterstitial interstitial;

    public InterstitialAdapter(Context context, SdkAppInfo sdkAppInfo, QYInterstitialListener interstitialListener) {
        super(context, sdkAppInfo, interstitialListener);
        // adListener is a field initializer, which Java runs after super() and before this line,
        // so it is already set when loadInterstitial passes it on.
        loadInterstitial();
    }

    @Override
    public void loadAd() {
        if (interstitial != null) {
            interstitial.loadAd();
        } else {
            reportErrorResult(-1, 0, "");
        }
    }

    @Override
    public void showAd() {
        if (interstitial != null) {
            // notifyReady is sent as soon as show is called, in addition to the one sent from
            // onSuccess.
            interstitial.show();
            notifyReady();
        }
    }

    /**
     * 创建插屏
     */
    public void loadInterstitial() {
        Activity topActivity = this.context instanceof Activity ? (Activity) this.context : QYSdk.getTopActivity();
        if (topActivity == null) {
            reportErrorResult(-1, 0, "");
            return;
        }

        try {
            interstitial = ADShow.getInstance().addInterstitial(topActivity, false, adListener);
        } catch (Exception e) {
            // The exception is only printed, so interstitial stays null and the failure surfaces
            // later as error -1 from loadAd.
            e.printStackTrace();
        }
    }

    public final void reportErrorResult(int code, int codeNativeAdSdk, String msgNativeAdSdk) {
        AdError2 error = AdError2.create(code, codeNativeAdSdk, msgNativeAdSdk);
        notifyError(error.getCode(), error.getMessage());
    }

    public final ADListener adListener = new ADListener() {
        @Override
        public void onClose() {
            AdLog.log("JM:onClose");
            notifyClose();
            reportEvent(4);
        }

        @Override
        public void onError(ADError adError) {
            AdLog.log("JM:onAdError:" + adError.getErrorMsg());
            reportErrorResult(9001, adError.getErrorCode(), adError
                    .getErrorMsg());
            reportEvent(2);
        }

        @Override
        public void onClicked() {
            AdLog.log("JM:onClicked");
            notifyClick();
            reportEvent(3);
        }

        @Override
        public void onSuccess() {
            AdLog.log("JM:onSuccess");
            notifySuccess();
            notifyReady();
            reportEvent(1);
            reportEvent(13);
        }

    };
}
