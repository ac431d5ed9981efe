/*
 * Chooses and drives one banner channel for a slot. load records the container and listener, runs
 * the SDK's init first when needed, checks the slot with AdDispatcher, and hands pickAd's
 * SdkAppInfo to loadWithSdk. loadWithSdk keeps or builds the matching adapter and starts it with
 * showAd, and show then calls the adapter's loadAd. Failures before an adapter exists go to the
 * listener's onAdError.
 */
package app.ads.core.manager.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.ad.adapter.fallback.FallbackBannerAdapter;
import app.ads.adapter.BannerAdapter;
import ads.jd.adapter.JdBannerAdapter;
import ad.adapter.BannerAdAdapter;
import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.error.AdError2;
import lib.ads.sdk.net.AdLoader;
import sdk.core.AdDispatcher;
import sdk.core.SdkInitializer;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

/**
 * Banner广告的管理类: load picks a channel and starts its ad in the container, show renders it.
 */
public class BannerAdManager {

    public QYBannerListener listener;
    public BannerAdAdapter controller;
    public Context context;
    public ViewGroup container;
    public AdParameter adParameter;
    public String posId;
    /**
     * Names handed to pickAd. Only nine_meng_sdk and jd_sdk get their own adapter; any other pick
     * uses the house banner.
     */
    public String[] sdkOrder = new String[]{"qys_sdk", "nine_meng_sdk", "jd_sdk"};

    public BannerAdManager(Context context, String posId, boolean isRefresh, AdParameter adParameter, String extra) {
        this.context = context;
        this.posId = posId;
        this.adParameter = adParameter;
    }

    public void load(ViewGroup container, QYBannerListener listener) {
        this.container = container;
        this.listener = listener;
        // Before init, the check and the pick run inside the init callback instead of here.
        if (!SdkInitializer.initialized) {
            initAndLoad();
            return;
        }
        AdError2 error;
        if ((error = AdDispatcher.checkAdRequest(posId)) != null) {
            notifyError(error.getCode(), error.getMessage());
            return;
        }
        // 按Banner广告类型（2）选取 SDK
        loadWithSdk(AdDispatcher.pickAd(2, sdkOrder));
    }

    public final void notifyError(int code, String msg) {
        // Without a listener the error is dropped.
        if (listener != null)
            listener.onAdError(code, msg);
    }

    public final void initAndLoad() {
        AdLoader.getInstance().init(SdkInitializer.getAppId(), new AdInitCallback() {

            @Override
            public void onSuccess(int code) {
                AdError2 error;
                if ((error = AdDispatcher.checkAdRequest(posId)) != null) {
                    notifyError(error.getCode(), error.getMessage());
                    return;
                }
                loadWithSdk(AdDispatcher.pickAd(2, sdkOrder));
            }

            @Override
            public void onError(int code, int errorCode, String message) {
                // The listener gets the error code, not the failing request's code.
                notifyError(errorCode, message);
            }
        });
    }

    public final void loadWithSdk(SdkAppInfo sdkAppInfo) {
        if (sdkAppInfo != null && sdkAppInfo.appName != null) {
            switch (sdkAppInfo.appName) {
                case "nine_meng_sdk":
                    // An adapter of the same kind from an earlier load is kept, with the
                    // SdkAppInfo and listener it was built with.
                    if (!(controller instanceof BannerAdapter)) {
                        controller = new BannerAdapter(context, sdkAppInfo, listener);
                    }
                    break;
                case "jd_sdk":
                    if (!(controller instanceof JdBannerAdapter)) {
                        controller = new JdBannerAdapter(context, sdkAppInfo, listener);
                    }
                    break;
                default:
                    controller = createFallbackController();
                    break;
            }
        } else {
            // A null pick, or one without a name, falls back to the house banner.
            controller = createFallbackController();
        }
        // Banner adapters start with showAd(container) here, and show() calls loadAd afterwards,
        // which is the order FallbackBannerAdapter needs.
        controller.showAd(container);
    }

    public void show() {
        // Until a load has built an adapter, show does nothing.
        if (controller != null) {
            controller.loadAd();
        }
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    public final BannerAdAdapter createFallbackController() {
        if (!(controller instanceof FallbackBannerAdapter)) {
            SdkAppInfo sdkAppInfo = AdDispatcher.createAdInfo(posId);
            // The house request sends appVersion as the placement id, so it is set to this slot's
            // posId.
            sdkAppInfo.appVersion = posId;
            controller = new FallbackBannerAdapter(context, sdkAppInfo, listener, adParameter);
        }
        return controller;
    }
}
