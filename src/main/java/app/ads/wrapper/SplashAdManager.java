/*
 * Loads a splash ad for an Activity and placement id and shows it at once in a caller-supplied
 * container. load starts SDK init when needed, carrying the container into the init callback. It
 * then runs the dispatcher's request check and type-1 pick and passes the result to loadWithSdk.
 * That method reuses or replaces the adapter in controller and falls back when the key is unknown
 * or missing. It then gives the adapter the current listener and calls showAd. The three lifecycle
 * methods forward to the adapter and do nothing before a load has set controller.
 */
package app.ads.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.csj.SplashAdapter;
import app.ads.core.ad.adapter.fallback.FallbackSplashAdapter;
import ads.jd.adapter.JdSplashAdapter;
import ad.adapter.SplashAdAdapter;
import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.net.AdLoader;
import lib.ads.sdk.error.AdError2;
import sdk.core.AdDispatcher;
import sdk.core.SdkInitializer;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

/**
 * 开屏广告的加载类
 */
public class SplashAdManager {

    public SplashAdAdapter controller;
    /**
     * Passed to every adapter as its Activity.
     */
    public Activity activity;
    public QYSplashListener listener;
    public String posId;
    public String extra;
    /**
     * "qys_sdk" has no case in loadWithSdk, so picking it leads to the fallback adapter.
     */
    public String[] sdkOrder = new String[]{"qys_sdk", "nine_meng_sdk", "jd_sdk", "csj_sdk"};

    public SplashAdManager(Activity activity, String posId, String extra) {
        this.activity = activity;
        this.posId = posId;
        this.extra = extra;
    }

    /**
     * 加载广告
     */
    public void load(ViewGroup container, QYSplashListener listener) {
        this.listener = listener;
        if (!SdkInitializer.initialized) {
            initAndLoad(container);
            return;
        }
        AdError2 error;
        // A non-null error means the placement may not be requested now; it is reported and
        // nothing is shown.
        if ((error = AdDispatcher.checkAdRequest(posId)) != null) {
            notifyError(error.getCode(), error.getMessage());
            return;
        }
        // 按开屏广告类型（1）选取 SDK
        loadWithSdk(container, AdDispatcher.pickAd(1, sdkOrder));
    }

    public void resume() {
        if (controller != null)
            controller.onResume();
    }

    public void destroy() {
        if (controller != null)
            controller.onPause();
    }

    public void release() {
        if (controller != null)
            controller.onDestroy();
    }


    public final void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }

    /**
     * container is final so the anonymous callback can capture it and show into it once init
     * succeeds.
     */
    public final void initAndLoad(final ViewGroup container){
        AdLoader.getInstance().init(SdkInitializer.getAppId(), new AdInitCallback() {

            @Override
            public void onSuccess(int code) {
                AdError2 error;
                if ((error = AdDispatcher.checkAdRequest(posId)) != null) {
                    notifyError(error.getCode(), error.getMessage());
                    return;
                }
                loadWithSdk(container, AdDispatcher.pickAd(1, sdkOrder));
            }

            @Override
            public void onError(int code, int errorCode, String message) {
                // The listener receives errorCode, not the first code argument.
                notifyError(errorCode, message);
            }
        });
    }

    public final void loadWithSdk(ViewGroup container, SdkAppInfo sdkAppInfo) {
        if (sdkAppInfo != null && sdkAppInfo.appName != null) {
            switch (sdkAppInfo.appName) {
                case "nine_meng_sdk":
                    // Fully qualified because the imported SplashAdapter is a different class,
                    // used for the "csj_sdk" key.
                    if (!(controller instanceof app.ads.adapter.SplashAdapter)) {
                        controller = new app.ads.adapter.SplashAdapter(activity, sdkAppInfo, listener);
                    }
                    break;
                case "jd_sdk":
                    // An adapter of the same class is kept across loads; it is given this load's
                    // listener below.
                    if (!(controller instanceof JdSplashAdapter)) {
                        controller = new JdSplashAdapter(activity, sdkAppInfo, listener);
                    }
                    break;
                case "csj_sdk":
                    if (!(controller instanceof SplashAdapter)) {
                        controller = new SplashAdapter(activity, sdkAppInfo, listener);
                    }
                    break;
                default:
                    // Unknown keys, and a null info or null name in the else branch, both end at
                    // the fallback adapter.
                    controller = createFallbackController();
                    break;
            }
        } else {
            controller = createFallbackController();
        }

        // Runs for every branch, so new, reused and fallback adapters all report to this load's
        // listener.
        controller.listener = listener;
        // There is no separate show step here; the container is handed over as soon as the adapter
        // is chosen.
        controller.showAd(container);
    }

    public final SplashAdAdapter createFallbackController() {
        if (!(controller instanceof FallbackSplashAdapter)) {
            SdkAppInfo sdkAppInfo = AdDispatcher.createAdInfo(posId);
            // The placement id is written into the appVersion field before the fallback adapter is
            // built.
            sdkAppInfo.appVersion = posId;
            // extra is passed only to the fallback adapter.
            controller = new FallbackSplashAdapter(activity, sdkAppInfo, listener, extra);

        }
        return controller;
    }
}
