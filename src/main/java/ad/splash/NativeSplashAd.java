/*
 * Drives a splash ad built from one self-rendered native ad. The constructor captures the
 * activity, skip view, listener and slot, and fails fast if the activity is not running. loadAd
 * clears the container and starts a request whose result arrives in NativeAdLoadListener, which
 * calls renderSplash on the main thread. renderSplash fills the container with an AdNativeSplash
 * bound to the chosen data. After binding, eventListener turns exposure, click and error events
 * into reports and listener calls. loadAd must run first, because renderSplash needs both
 * adContainer and adData.
 */
package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;
import com.umeng.analytics.provb.h.ao.ASplash;
import com.umeng.analytics.provb.v.view.AdNativeSplash;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;

import java.util.ArrayList;
import java.util.List;

public final class NativeSplashAd extends ASplash {

    /**
     * 原生自渲染
     */
    public NativeUnifiedAD nativeAd;

    /**
     * 原生自渲染素材
     */
    public NativeUnifiedADData adData = null;

    public int adType = 0;

    /**
     * 广告条ID
     */
    public String posId = "";

    public NativeSplashAd(
            Activity act, View skipView, int adType, boolean isStretch, String target, ADSplashListener listener,
            AdSlot2 adslot) {
        slot            = adslot;
        activity        = act;
        skipContainer    = skipView;
        this.adType        = adType;
        this.target          = target;
        this.listener           = listener;
        this.isStretch     = isStretch;
        // The check runs after listener is assigned, so the caller gets onError before the
        // constructor throws. isReport and posId are never set, because construction is aborted.
        checkActivityRunning();
        isReport        = ADShow.isReporting(activity);
        posId           = slot.posId;
    }

    // Activity未运行时回调错误并抛出异常
    private void checkActivityRunning() {
        if (!ActivityChecker.isRunning(activity)) {
            if (listener != null) {
                listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception e = new Exception("Activity is not running");
            AdLog.error("ad", "adsplash.precondition", e);
            // sneakyThrow lets the checked Exception leave a constructor that has no throws
            // clause, unchanged rather than wrapped.
            throw NativeSplashAd.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * 渲染已加载的原生广告
     */
    public static void renderSplash(NativeSplashAd splashAd) {
        /**
         * 广告条容器清空了.clear ad container
         */
        if (splashAd.adContainer != null) {
            splashAd.adContainer.removeAllViews();
        }

        // A new wrapper is built on every render. It is the container handed to bindAdToView
        // below.
        NativeAdContainer container = new NativeAdContainer(splashAd.activity);
        AdNativeSplash ans = new AdNativeSplash(splashAd.activity);
        /**
         * 广告条添加到adContainer.add ad to container
         */
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This depends on loadAd having stored a non-null adContainer, since loadAd returns before
        // requesting when it is null.
        splashAd.adContainer.addView(container, lp);
        /**
         * 适应图片上下还是左右
         */
        ans.setImageScaleType(splashAd.isStretch);
        ans.setSkipView(splashAd.skipContainer);
        ans.setListener(splashAd.listener);
        String url;
        // The single image URL takes priority, then the first entry of the image list. If both are
        // empty, no image is set but the view is still bound.
        if (!ActivityChecker.isEmpty(splashAd.adData.getImgUrl())) {
            url = splashAd.adData.getImgUrl();
            ans.setImage(url);
        } else if (splashAd.adData.getImgList() != null && splashAd.adData.getImgList().size() > 0) {
            url = splashAd.adData.getImgList().get(0);
            ans.setImage(url);
        }

        List<View> cts = new ArrayList<>();
        cts.add(ans);
        container.addView(ans, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // cts holds only the splash view, so it is the one view in the list bound to the ad.
        splashAd.adData.bindAdToView(splashAd.activity, container, null, cts);

        /**
         * 渲染结果事件
         */
        splashAd.adData.setNativeAdEventListener(splashAd.eventListener);
        // onSuccess needs both listener and activity. Errors after rendering arrive through
        // eventListener.onADError instead.
        if (splashAd.listener != null && splashAd.activity != null) splashAd.listener.onSuccess();
    }

    /**
     * Shared by every render of this instance. Its callbacks read isReport, activity, posId and
     * listener from the enclosing instance when each event happens.
     */
    public NativeADEventListener eventListener = new NativeADEventListener() {//广告状态监听器
        @Override
        public final void onADStatusChanged() {}

        @Override
        public final void onADExposed() {
            if (isReport)
                AdReporter.reportShow(activity, 1, 9, posId);
        }

        @Override
        public final void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }
            if (isReport)
                AdReporter.reportClick(activity, 9, posId);
        }

        /**
         * 广告错误回调
         *
         * @param error 广告错误信息
         */
        @Override
        public final void onADError(final AdError error) {
            AdLog.error("ad", "adsplash.onADError", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            if (isReport)
                AdReporter.reportError(activity, 9, posId, error.getErrorMsg());
            // Unlike the exposure and click callbacks, errors are posted to the main looper before
            // the listener sees them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }
            });
        }

    };

    @Override
    public final void loadAd(ViewGroup adContainer) {
        this.adContainer = adContainer;
        if (this.adContainer == null) {
            if (listener != null) {
                listener.onError(new ADError(-1, "广告容器不能为null"));
            }
            return;
        }
        if (ActivityChecker.isEmpty(posId)) {
            if (listener != null) {
                listener.onError(new ADError(-1, "广告条ID空"));
                return;
            }
        }

        /**
         * 广告条容器清空了.clear
         */
        if (adContainer != null && activity != null) {
            // runOnUiThread runs at once on the UI thread. Off it, the clearing is queued and may
            // run after the request below has started.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    adContainer.removeAllViews();
                }
            }
            );
        }

        /**
         * 广告加载器
         */
        nativeAd = new NativeUnifiedAD(activity, posId, new NativeAdLoadListener(this));

        /**
         * 上报请求
         */
        if (isReport) AdReporter.reportRequest(activity, 9, posId);
        // 加载广告
        nativeAd.loadData(3);
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as it is. The
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
