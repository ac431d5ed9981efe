/*
 * Shows a banner ad inside a caller-supplied ViewGroup. It creates an ADShow banner on demand and
 * turns the banner's callbacks into the base adapter's notify calls and numbered reportEvent
 * codes. loadAd does nothing. Each showAd call removes any earlier banner, creates a new one on an
 * Activity, configures it and starts loading it into the container. The banner field is shared by
 * showAd, the listener's onClose and onSuccess, and destroy, and each of these may remove it.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYBannerListener;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.adapter.BannerAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.ActivityChecker;
import ad.util.AdLog;

public class BannerAdapter extends BannerAdAdapter {

    /**
     * Replaced on each showAd call and never reset to null, so onClose, onSuccess and destroy all
     * act on the latest banner created.
     */
    public ADShow.ADBanner banner;

    public BannerAdapter(Context context, SdkAppInfo sdkAppInfo, QYBannerListener bannerListener) {
        super(context, sdkAppInfo, bannerListener);

        initialize();
    }

    @Override
    public void loadAd() {

    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // addBanner is given an Activity, so a non-Activity context falls back to QYSdk's top
        // activity; if there is neither, error -1 is reported and no banner is created.
        Activity topActivity = this.context instanceof Activity ? (Activity) this.context : QYSdk.getTopActivity();
        if (topActivity == null) {
            reportErrorResult(-1, 0, "");
            return;
        }
        // Exceptions while creating or loading reach the listener as an error. A stopped activity
        // has been reported by the banner itself.
        try {
            // Removing the earlier banner first means repeated showAd calls do not leave an older
            // banner behind the new one.
            if (banner != null) {
                banner.removeBanner();
            }
            // The listener reads the banner field when a callback fires, not when the listener is
            // built, so it acts on whichever banner is current at that moment.
            banner = ADShow.getInstance().addBanner(topActivity, true, new ADListener() {
                @Override
                public void onClose() {
                    AdLog.log("JM:onClose");
                    notifyClose();
                    reportEvent(4);
                    if (banner != null) {
                        banner.removeBanner();
                    }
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
                    // The host activity may be gone by the time the ad arrives
                    if (topActivity == null || topActivity.isFinishing()) {
                        if (banner != null) {
                            banner.removeBanner();
                        }
                        return;
                    }
                    notifySuccess();
                    notifyReady();
                    reportEvent(1);
                    reportEvent(13);
                }

            });
            // The settings are applied before loadAd so they are in effect when the load into
            // viewGroup starts.
            banner.setRefresh(0);
            banner.setShowClose(true);
            banner.loadAd(viewGroup);

        } catch (Exception e) {
            e.printStackTrace();
            if (ActivityChecker.isRunning(topActivity)) reportErrorResult(-1, 0, "");
        }
    }


    @Override
    public void destroy() {

        if (banner != null) {
            banner.removeBanner();
        }

    }

    public void initialize() {

    }

    /**
     * Only the code and message built by AdError2.create reach notifyError. No event is reported
     * here, while the listener's onError also reports event 2.
     */
    public final void reportErrorResult(int code, int codeNativeAdSdk, String msgNativeAdSdk) {
        AdError2 error = AdError2.create(code, codeNativeAdSdk, msgNativeAdSdk);
        notifyError(error.getCode(), error.getMessage());
    }
}
