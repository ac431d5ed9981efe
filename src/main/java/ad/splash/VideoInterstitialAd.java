/*
 * Wraps UnifiedInterstitialAD to load and show an interstitial, including video ads with muted
 * autoplay. The constructor checks the activity, then creates the SDK object with
 * InterstitialAdListener and sets its video options. loadAd requests an ad, and onADReceive either
 * shows it at once (with autoShow) or leaves it for show or showAsPopupWindow. Load failures,
 * clicks and closes are forwarded to the ADListener, and reports go out only when isReport is set.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AInterstitial;

import lombok.SneakyThrows;

public final class VideoInterstitialAd extends AInterstitial {
    /**
     * SDK callbacks for the interstitial. Only receive, no-ad, click and close do any work; the
     * rest are empty.
     */
    public final class InterstitialAdListener implements UnifiedInterstitialADListener {
        /**
         * Reports the load and attaches the no-op media listener to a video. With autoShow
         * it shows at once, preferring the activity overload while the activity is not finishing.
         */
        public final void onADReceive() {
            if (isReport) {
                AdReporter.reportLoad(activity, 1, placementId);
            }

            if (interstitialAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                interstitialAd.setMediaListener(new VideoListener());
            }

            if (autoShow && interstitialAd != null) {
                if (activity != null && !activity.isFinishing()) {
                    interstitialAd.showAsPopupWindow(activity);
                } else {
                    interstitialAd.showAsPopupWindow();
                }
            }

            if (listener != null && interstitialAd != null) {
                listener.onSuccess();
            }

        }

        /**
         * Logs the SDK code and message, reports the message when enabled, and passes both
         * unchanged to the listener. The listener is called directly, with no post to the main
         * looper.
         */
        public final void onNoAD(AdError adError) {
            AdLog.error("ad", "adinterstitial.onNoAD", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
            if (isReport) {
                AdReporter.reportError(activity, 1, placementId, adError.getErrorMsg());
            }

            if (listener != null) {
                listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
            }

        }

        public final void onADOpened() {
        }

        public final void onADExposure() {
        }

        public final void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }

            if (isReport) {
                AdReporter.reportClick(activity, 1, placementId);
            }

        }

        public final void onADLeftApplication() {
        }

        /**
         * Tells the listener first, then closes the SDK ad and clears the container; a failure in
         * that cleanup is only printed.
         */
        public final void onADClosed() {
            if (listener != null) {
                listener.onClose();
            }

            try {
                VideoInterstitialAd.this.closeInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public final void onVideoCached() {
        }
    }

    /** Maps an auto-play policy to a video play policy; policy 0 depends on whether Wi-Fi is connected. */
    public static int resolveAutoPlayPolicy(int autoPlayPolicy, Context context) {
        // Policies 1 and 2 pass through unchanged, and any other value except 0 becomes 0. For
        // policy 0, connected Wi-Fi returns 1 and Wi-Fi that is off returns 2; if the connectivity
        // lookup throws, the result is 0.
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return netInfo != null && netInfo.isConnected() ? 1 : 2;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return autoPlayPolicy == 2 ? 2 : 0;
        }
    }

    /**
     * Attached to video ads only. Every callback is empty, so video events are not forwarded to
     * the listener.
     */
    public final class VideoListener implements UnifiedInterstitialMediaListener {
        public final void onVideoLoading() {
        }

        public final void onVideoError(AdError adError) {
        }

        public final void onVideoPageOpen() {
        }

        public final void onVideoStart() {
        }

        public final void onVideoPause() {
        }

        public final void onVideoComplete() {
        }

        public final void onVideoReady(long l) {
        }

        public final void onVideoPageClose() {
        }

        public final void onVideoInit() {
        }
    }

    /**
     * Created once in the constructor and reused by every load. closeInterstitial closes it but
     * keeps the reference.
     */
    public UnifiedInterstitialAD interstitialAd;
    public String placementId = "";

    /**
     * If the activity is not running, the listener gets an error and the exception escapes through
     * SneakyThrows, leaving interstitialAd unset. The slot must be non-null because its posId is
     * read here.
     */
    @SneakyThrows
    public VideoInterstitialAd(Activity activity, boolean autoShow, String target, ADListener listener, AdSlot2 slot) {
        this.slot = slot;
        this.activity = activity;
        this.autoShow = autoShow;
        this.listener = listener;
        this.target = target;
        this.isReport = ADShow.isReporting(activity);
        this.placementId = slot.posId;
        if (!ActivityChecker.isRunning(this.activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }

            Exception exception = new Exception("Activity is not running");
            AdLog.error("ad", "adinterstitial.precondition", exception);
            throw exception;
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.placementId, new InterstitialAdListener());
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.build();
            // Sets muted autoplay, autoplay policy 1 and a detail page with sound. Resolving
            // policy 1 yields 1, so the Wi-Fi check is not reached from here.
            VideoOption videoOption = builder.setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
            this.interstitialAd.setVideoOption(videoOption);
            this.interstitialAd.setVideoPlayPolicy(resolveAutoPlayPolicy(videoOption.getAutoPlayPolicy(), this.activity));
        }
    }

    /**
     * Closes the SDK ad and drops the inherited container. No listener callback is made here,
     * which is why onADClosed calls onClose itself.
     */
    private void closeInterstitial() {
        if (this.interstitialAd != null) {
            this.interstitialAd.close();
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    public final void closeAd() {
        try {
            this.closeInterstitial();
        } catch (Exception e) {
            AdLog.error("ad", "closeAd", e);
        }
    }

    /**
     * Clears any leftover container, then requests a new ad from the reused SDK object; the result
     * arrives through InterstitialAdListener.
     */
    public final void loadAd() {
        try {
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ActivityChecker.isEmpty(this.placementId) && this.listener != null) {
            this.listener.onError(new ADError(-1, "无普通广告位"));
        } else {
            if (this.interstitialAd != null) {
                if (isReport) {
                    AdReporter.reportRequest(activity, 1, placementId);
                }

                this.interstitialAd.loadAD();
            } else if (listener != null) {
                listener.onError(new ADError(-1, "未创建对象"));
            }

        }
    }

    /**
     * Prefers the activity overload while the activity exists and is not finishing, and reports a
     * show after the call. showAsPopupWindow follows the same pattern with the popup overloads.
     */
    public final void show() {
        if (interstitialAd != null) {
            if (activity != null && !activity.isFinishing()) {
                interstitialAd.show(activity);
            } else {
                interstitialAd.show();
            }

            if (isReport) {
                AdReporter.reportShow(activity, 1, 1, placementId);
            }

        }
    }

    public final void showAsPopupWindow() {
        if (interstitialAd != null) {
            if (activity != null && !activity.isFinishing()) {
                interstitialAd.showAsPopupWindow(activity);
            } else {
                interstitialAd.showAsPopupWindow();
            }

            if (isReport) {
                AdReporter.reportShow(activity, 1, 1, placementId);
            }

        }
    }
}
