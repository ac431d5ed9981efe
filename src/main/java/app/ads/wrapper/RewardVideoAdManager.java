/*
 * Loads and shows a rewarded video ad for one placement id. load stores the listener and starts
 * SDK init if needed, continuing in the init callback. After the dispatcher's request check
 * passes, its type-5 pick goes to loadWithSdk, which reuses or replaces the adapter in controller
 * and calls loadAd. Showing is a separate step: show calls showAd on controller and does nothing
 * if no load has set it. Errors from the check or from init go only to the stored listener.
 */
package app.ads.wrapper;

import android.content.Context;

import app.ads.csj.RewardVideoAdapter;
import app.ads.core.ad.adapter.fallback.FallbackRewardVideoAdapter;
import app.ads.adapter.RewardAdapter;
import ad.adapter.RewardVideoAdAdapter;
import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.net.AdLoader;
import lib.ads.sdk.error.AdError2;
import sdk.core.AdDispatcher;
import sdk.core.SdkInitializer;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.utils.ScreenOrientation;

/**
 * 激励视频广告管理器
 */
public class RewardVideoAdManager {

    public Context context;
    public QYRewardVideoListener listener;
    public RewardVideoAdAdapter controller;
    public String userId;
    public String posId;
    public ScreenOrientation orientation;
    /**
     * Has no "jd_sdk" entry; "qys_sdk" has no case in loadWithSdk and so leads to the fallback
     * adapter.
     */
    public String[] sdkOrder = new String[]{"qys_sdk", "nine_meng_sdk", "csj_sdk"};

    public RewardVideoAdManager(Context context, String posId, String userId, ScreenOrientation orientation) {
        this.context = context;
        this.posId = posId;
        this.userId = userId;
        this.orientation = orientation;
    }

    public void load(QYRewardVideoListener listener) {
        this.listener = listener;
        // Without init, the check and pick run later inside the init callback, and load returns at
        // once.
        if (!SdkInitializer.initialized) {
            initAndLoad();
            return;
        }
        AdError2 appError;
        // A non-null error stops the request; it is passed to the listener and no adapter is
        // loaded.
        if ((appError = AdDispatcher.checkAdRequest(posId)) != null) {
            notifyError(appError.getCode(), appError.getMessage());
            return;
        }
        // 按激励视频广告类型（5）选取 SDK
        loadWithSdk(AdDispatcher.pickAd(5, sdkOrder));
    }

    public void show() {
        if (controller == null)
            return;
        controller.showAd();
    }


    public final void notifyError(int code, String msg) {
        if (listener != null)
            listener.onAdError(code, msg);
    }

    public final void initAndLoad() {
        AdLoader.getInstance().init(SdkInitializer.getAppId(), new AdInitCallback() {

            @Override
            public void onSuccess(int code) {
                AdError2 adError2;
                if ((adError2 = AdDispatcher.checkAdRequest(posId)) != null) {
                    notifyError(adError2.getCode(), adError2.getMessage());
                    return;
                }
                // Same pick as load; it runs only after init reports success.
                loadWithSdk(AdDispatcher.pickAd(5, sdkOrder));
            }

            @Override
            public void onError(int code, int errorCode, String message) {
                // The listener receives errorCode, not the first code argument.
                notifyError(errorCode, message);
            }
        });
    }

    public final void loadWithSdk(SdkAppInfo sdkAppInfo) {

        if (sdkAppInfo != null && sdkAppInfo.appName != null) {
            switch (sdkAppInfo.appName) {
                case "nine_meng_sdk":
                    // A reused adapter keeps the listener it was built with, not the one given to
                    // this load.
                    if (!(controller instanceof RewardAdapter)) {
                        controller = new RewardAdapter(context, sdkAppInfo, listener);
                    }
                    break;
                case "csj_sdk":
                    if (!(controller instanceof RewardVideoAdapter)) {
                        // Only this adapter and the fallback receive the orientation.
                        controller = new RewardVideoAdapter(context, sdkAppInfo, orientation, listener);
                    }
                    break;
                default:
                    controller = createFallbackController();
                    break;
            }
        } else {
            controller = createFallbackController();
        }
        // Only loads; the ad is displayed later, when the caller invokes show.
        controller.loadAd();
    }

    public final RewardVideoAdAdapter createFallbackController() {
        if (!(controller instanceof FallbackRewardVideoAdapter)) {
            // The placement id is copied into the appVersion field of the dispatcher's info.
            SdkAppInfo sdkAppInfo = AdDispatcher.createAdInfo(posId);
            sdkAppInfo.appVersion = posId;
            // userId reaches only the fallback adapter.
            controller = new FallbackRewardVideoAdapter(context, sdkAppInfo, listener, userId, orientation);

        }
        return controller;
    }
}
