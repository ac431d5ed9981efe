/*
 * Loads and drives a native ad for one placement id, choosing an adapter from the key an external
 * dispatcher returns. load first makes sure the SDK is initialised; if it is not, it starts init
 * and continues in the init callback. It then checks the placement, and loadWithSdk picks or
 * reuses the adapter held in controller and calls showAd on the stored container. show, pause,
 * resume, destroy and release forward to whichever adapter controller holds, and do nothing before
 * a load has set it. Errors from the check or from init reach the caller only through the stored
 * listener.
 */
package app.ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ads.csj.NativeExpressAdapter;
import app.ads.core.ad.adapter.fallback.FallbackNativeAdapter;
import ads.jd.adapter.JdFeedAdapter;
import app.ads.adapter.NativeAdapter;
import ad.adapter.NativeAdAdapter;
import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.net.AdLoader;
import lib.ads.sdk.error.AdError2;
import sdk.core.AdDispatcher;
import sdk.core.SdkInitializer;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

/**
 * 原生广告的管理类
 */
public class NativeAdManager {

    /**
     * Set on each load; notifyError and newly built adapters use it, and while it is null errors
     * are dropped silently.
     */
    public QYNativeListener listener;
    /**
     * Adapter chosen by the most recent loadWithSdk; it stays null until then, which is why each
     * lifecycle method checks it.
     */
    public NativeAdAdapter controller;
    public Context context;
    public ViewGroup container;
    public AdParameter adParameter;
    public String extra;
    public String posId;
    /**
     * Candidate keys handed to the dispatcher; "qys_sdk" has no case in loadWithSdk, so picking it
     * leads to the fallback adapter.
     */
    public String[] sdkOrder = new String[]{"qys_sdk", "nine_meng_sdk", "jd_sdk", "csj_sdk"};

    public NativeAdManager(Context context, String posId, AdParameter adParameter, String extra) {
        this.context = context;
        this.posId = posId;
        this.adParameter = adParameter;
        this.extra = extra;
    }

    public void load(ViewGroup container, QYNativeListener listener) {
        this.container = container;
        this.listener = listener;
        // Before init, the whole check-and-pick sequence moves into the init callback, so load
        // returns before any ad request is made.
        if (!SdkInitializer.initialized) {
            initAndLoad();
            return;
        }
        AdError2 errorEntity;
        // A non-null error means this placement may not be requested now; it is reported and no
        // adapter is touched.
        if ((errorEntity = AdDispatcher.checkAdRequest(posId)) != null) {
            notifyError(errorEntity.getCode(), errorEntity.getMessage());
            return;
        }
        // 按原生广告类型（4）选取 SDK
        loadWithSdk(AdDispatcher.pickAd(4, sdkOrder));
    }

    public final void notifyError(int code, String msg) {
        if (listener != null)
            listener.onAdError(code, msg);
    }

    public final void initAndLoad() {
        // Init completes asynchronously; onSuccess repeats the same check and type-4 pick that
        // load uses when already initialised.
        AdLoader.getInstance().init(SdkInitializer.getAppId(), new AdInitCallback() {

            @Override
            public void onSuccess(int code) {
                AdError2 errorEntity;
                if ((errorEntity = AdDispatcher.checkAdRequest(posId)) != null) {
                    notifyError(errorEntity.getCode(), errorEntity.getMessage());
                    return;
                }
                loadWithSdk(AdDispatcher.pickAd(4, sdkOrder));
            }

            @Override
            public void onError(int code, int errorCode, String message) {
                // Only errorCode and message reach the listener; the first code argument is not
                // forwarded.
                notifyError(errorCode, message);
            }
        });
    }

    public final void loadWithSdk(SdkAppInfo sdkAppInfo) {
        if (sdkAppInfo != null && sdkAppInfo.appName != null) {
            switch (sdkAppInfo.appName) {
                case "nine_meng_sdk":
                    // An existing adapter of the same class is reused as is, keeping the listener
                    // and container it was built with; any other adapter is replaced.
                    if (!(controller instanceof NativeAdapter)) {
                        controller = new NativeAdapter(context, sdkAppInfo, listener, container);
                    }
                    break;
                case "csj_sdk":
                    if (!(controller instanceof NativeExpressAdapter)) {
                        controller = new NativeExpressAdapter(context, sdkAppInfo, listener, container);
                    }
                    break;
                case "jd_sdk"://京东SDK
                    if (!(controller instanceof JdFeedAdapter)) {
                        controller = new JdFeedAdapter(context, sdkAppInfo, listener, container);
                    }
                    break;
                // Unknown keys, and a null info or null name in the else branch, both end at the
                // fallback adapter.
                default:
                    controller = createFallbackController();
                    break;
            }
        } else {
            controller = createFallbackController();
        }
        // controller is non-null here because every branch assigns it.
        controller.showAd(container);
    }

    public void show() {
        if (controller != null) {
            controller.render();
        }
    }

    public void pause() {
        if (controller != null) {
            controller.onPause();
        }
    }

    public void resume() {
        if (controller != null) {
            controller.onResume();
        }
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    public void release() {
        // Skipped when context is an Activity that is finishing; a non-Activity context counts as
        // not finished, so release runs.
        if (controller != null && !isActivityFinished()) {
            controller.release();
        }
    }


    public final boolean isActivityFinished() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public final NativeAdAdapter createFallbackController() {
        // A fallback adapter from an earlier load is reused rather than rebuilt.
        if (!(controller instanceof FallbackNativeAdapter)) {
            SdkAppInfo sdkAppInfo = AdDispatcher.createAdInfo(posId);
            // The placement id is written into the appVersion field of the dispatcher's info
            // before the fallback adapter is built from it.
            sdkAppInfo.appVersion = posId;
            controller = new FallbackNativeAdapter(context, sdkAppInfo, listener, false, adParameter, extra);
        }
        return controller;
    }
}
