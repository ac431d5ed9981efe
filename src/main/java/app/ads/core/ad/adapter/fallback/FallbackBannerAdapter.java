/*
 * Wraps the house banner MQYBannerAd as a banner channel. Each of its callbacks goes to the base
 * adapter's notify method and then reports a numbered event. The names are crossed: showAd stores
 * the container and starts the fetch, and loadAd later puts the creative into that container, so
 * showAd must come first.
 */
package app.ads.core.ad.adapter.fallback;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.opens.MQYBannerAd;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import ad.adapter.BannerAdAdapter;

/**
 * The house banner (MQYBannerAd) as a channel: showAd fetches the placement's creative, loadAd
 * puts it in the container.
 */
public class FallbackBannerAdapter extends BannerAdAdapter {
    public final MQYBannerAd houseAd;
    public ViewGroup container;

    public FallbackBannerAdapter(Context context, SdkAppInfo adInfo, QYBannerListener listener, AdParameter adParameter) {
        super(context, adInfo, listener);
        // The placement id, key and effect configs come from the SdkAppInfo the manager fills in.
        houseAd = new MQYBannerAd(context, adInfo.appVersion, adInfo.appDescription, adInfo.appEffectConfigs, new QYBannerListener() {
            @Override
            public void onAdSuccess() {
                notifySuccess();
                reportEvent(1);
            }

            @Override
            public void onAdReady() {
                notifyReady();
                reportEvent(13);
            }

            @Override
            public void onAdClick() {
                notifyClick();
                reportEvent(3);
            }

            @Override
            public void onAdClose() {
                notifyClose();
                reportEvent(4);
            }

            @Override
            public void onAdError(int code, String msg) {
                notifyError(code, msg);
                reportEvent(2);
            }
        }, true, adParameter, "");
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        houseAd.loadAd();
    }

    @Override
    public void loadAd() {
        // Before showAd no container is known, so this call does nothing.
        if (container != null) houseAd.showAd(container);
    }

    @Override
    public void destroy() {
        // Clears every view in the container, not only the banner.
        if (container != null) container.removeAllViews();
    }
}
