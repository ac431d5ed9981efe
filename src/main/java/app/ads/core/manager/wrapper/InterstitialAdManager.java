/*
 * Chooses and drives one interstitial channel for a slot. load records the listener, runs the
 * SDK's init first when needed, checks the slot with AdDispatcher, and hands pickAd's SdkAppInfo
 * to loadWithSdk. loadWithSdk keeps or builds the matching adapter and calls its loadAd; show
 * later calls showAd, and destroy calls release. Failures before an adapter exists go to the
 * listener's onAdError.
 */
package app.ads.core.manager.wrapper;

import android.content.Context;

import app.ads.core.ad.adapter.fallback.FallbackInterstitialAdapter;
import app.ads.adapter.InterstitialAdapter;
import ads.jd.adapter.JdInterstitialAdapter;
import ad.adapter.InterstitialAdAdapter;
import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.error.AdError2;
import lib.ads.sdk.net.AdLoader;
import sdk.core.AdDispatcher;
import sdk.core.SdkInitializer;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

/**
 * 插屏广告的管理类: load picks a channel and loads its ad, show shows it.
 */
public class InterstitialAdManager {

    public Context context;
    public QYInterstitialListener listener;
    public InterstitialAdAdapter controller;
    public String posId;
    /**
     * Names handed to pickAd. Only nine_meng_sdk and jd_sdk get their own adapter; any other pick
     * uses the house interstitial.
     */
    public String[] sdkOrder = new String[]{"qys_sdk", "nine_meng_sdk", "jd_sdk"};

    public InterstitialAdManager(Context context, String posId, boolean isPortraitFull, String extra) {
        this.context = context;
        this.posId = posId;
    }

    public void load(QYInterstitialListener listener) {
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
        // 按插屏广告类型（3）选取 SDK
        loadWithSdk(AdDispatcher.pickAd(3, sdkOrder));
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
                loadWithSdk(AdDispatcher.pickAd(3, sdkOrder));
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
                    if (!(controller instanceof InterstitialAdapter)) {
                        controller = new InterstitialAdapter(context, sdkAppInfo, listener);
                    }
                    break;
                case "jd_sdk":
                    if (!(controller instanceof JdInterstitialAdapter)) {
                        controller = new JdInterstitialAdapter(context, sdkAppInfo, listener);
                    }
                    break;
                default:
                    controller = createFallbackController();
                    break;
            }
        } else {
            // A null pick, or one without a name, falls back to the house interstitial.
            controller = createFallbackController();
        }
        // Loading starts here, and the ad stays hidden until show() calls showAd.
        controller.loadAd();
    }

    public void show() {
        // Until a load has built an adapter, show does nothing.
        if (controller != null) {
            controller.showAd();
        }
    }

    public void destroy() {
        if (controller != null) {
            // release lets the adapter dismiss what it shows; the house adapter does this without
            // reporting a close.
            controller.release();
        }
    }

    public final InterstitialAdAdapter createFallbackController() {
        if (!(controller instanceof FallbackInterstitialAdapter)) {
            SdkAppInfo sdkAppInfo = AdDispatcher.createAdInfo(posId);
            // The house request sends appVersion as the placement id, so it is set to this slot's
            // posId.
            sdkAppInfo.appVersion = posId;
            controller = new FallbackInterstitialAdapter(context, sdkAppInfo, listener);
        }
        return controller;
    }
}
