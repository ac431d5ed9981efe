/*
 * Serves the house native ad in two steps. showAd remembers the container and fetches one creative
 * sized from the AdParameter; render then builds a BannerAdView for it and puts it in that
 * container once the view is ready. Render failures use notifyRenderFail rather than notifyError.
 * render needs a successful showAd first, because it uses both bean and container.
 */
package app.ads.core.ad.adapter.fallback;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.widget.BannerAdView;

import ad.adapter.NativeAdAdapter;
import lib.ads.sdk.error.AdError2;

/**
 * The house native ad: showAd fetches the placement's creative, render puts it in the container.
 */
public class FallbackNativeAdapter extends NativeAdAdapter {
    public final boolean hideClose;
    public final AdParameter adParameter;
    public ViewGroup container;
    public FlashBean bean;
    public BannerAdView adView;

    public FallbackNativeAdapter(Context context, SdkAppInfo adInfo, QYNativeListener listener, boolean hideClose, AdParameter adParameter, String extra) {
        super(context, adInfo, listener);
        this.hideClose = hideClose;
        this.adParameter = adParameter;
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        bean = null;
        // Without an AdParameter the request asks for width and height 0.
        int width = adParameter == null ? 0 : adParameter.getExpressViewAcceptedWidth();
        int height = adParameter == null ? 0 : adParameter.getExpressViewAcceptedHeight();
        new HouseAdRequest() {
            @Override
            void onLoaded(FlashBean loaded) {
                bean = loaded;
                notifySuccess();
                reportEvent(1);
            }

            @Override
            void onFailed(int code, String msg) {
                notifyError(code, msg);
                reportEvent(2);
            }
        }.send(4, adInfo, width, height);
    }

    @Override
    public void render() {
        // If render is called before the fetch succeeds, or after it fails, it fails with -3 and
        // builds nothing.
        if (bean == null) {
            AdError2 error = AdError2.create(-3);
            notifyRenderFail(error.getCode(), error.getMessage());
            return;
        }
        adView = new BannerAdView(context, null);
        adView.setAdParameter(adParameter);
        adView.setSdkEffectConfigs(adInfo.appEffectConfigs);
        adView.loadAd(bean, hideClose, new QYBannerListener() {
            @Override
            public void onAdReady() {
                // Only when the creative is ready does it replace whatever the container holds.
                // The view goes to notifyRenderSuccess before notifyReady.
                container.removeAllViews();
                container.addView(adView);
                notifyRenderSuccess(adView);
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
                // Closing removes just this view and leaves any other children of the container in
                // place.
                container.removeView(adView);
                notifyClose();
                reportEvent(4);
            }

            @Override
            public void onAdSuccess() {
            }

            @Override
            public void onAdError(int code, String msg) {
            }
        });
    }

    @Override
    public void destroy() {
        // adView exists only after render, and by then showAd has set container.
        if (adView != null) container.removeView(adView);
    }
}
