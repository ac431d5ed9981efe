/*
 * Receives the load results that NativeBannerAd requests and decides whether to render, retry or
 * report. A usable result is the first non-video ad; it is stored on the banner and rendering is
 * posted to the banner's handler. An empty or unusable result, or a no-ad error, retries after 30
 * s unless it is the first load or refresh is off, in which case the listener gets an error.
 * loadPending, set by loadAd, is cleared once either outcome is reported.
 */
package ad.splash;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;

import ad.util.AdLog;
import ad.util.AdReporter;

import java.util.List;

/**
 * Load callbacks for one NativeBannerAd.
 */
public final class NativeBannerListener
        implements NativeADUnifiedListener {
    /**
     * Banner whose fields this callback reads and writes: nativeAd, loadPending, the handler and
     * the timer.
     */
    public final NativeBannerAd bannerAd;

    public NativeBannerListener(NativeBannerAd nativeBannerAd) {
        bannerAd = nativeBannerAd;
    }

    public final void onADLoaded(List<NativeUnifiedADData> list) {
        // An empty or null result is always retried after 30 s and never reported, even on the
        // first load.
        if (list == null || list.size() == 0) {
            try {
                bannerAd.handler.removeCallbacks(bannerAd.refreshTask);
                bannerAd.handler.postDelayed(bannerAd.refreshTask, 30000);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        // Cleared so an ad from an earlier load is not rendered again when this result has only
        // video ads.
        bannerAd.nativeAd = null;
        for (int i = 0; i < list.size(); ++i) {
            // Takes the first ad that is not a video.
            if (list.get(i).getAdPatternType() == AdPatternType.NATIVE_VIDEO) continue;
            bannerAd.nativeAd = list.get(i);
            break;
        }
        // nativeAd was cleared above, so this branch runs whenever the result has no usable ad.
        if (bannerAd.nativeAd == null) {
            try {
                bannerAd.handler.removeCallbacks(bannerAd.refreshTask);
                // On the first load, or when refresh is off, the listener is told. Otherwise
                // loading is tried again after 30 s, as for an empty result.
                if (bannerAd.listener != null && (bannerAd.loadPending || bannerAd.refresh == 0)) {
                    AdLog.warn("ad", "没有取到原生自渲染(video)");
                    bannerAd.loadPending = false;
                    bannerAd.listener.onError(new ADError(-1, "没有取到原生自渲染(video)"));
                    return;
                }
                bannerAd.handler.postDelayed(bannerAd.refreshTask, 30000);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        // From here on, later failures follow the retry path instead of being reported.
        bannerAd.loadPending = false;
        if (bannerAd.isReport) {
            AdReporter.reportLoad(bannerAd.activity, 10, bannerAd.posId);
        }
        // Rendering is posted to the banner's handler instead of running inside the loader
        // callback.
        bannerAd.handler.post(new Runnable() {
            public void run() {
                NativeBannerAd.renderAd(NativeBannerListener.this.bannerAd);
            }
        });
    }

    /**
     * Cancels the pending refresh, then either reports or schedules a single retry; the same
     * loadPending-or-refresh-off rule applies as for video-only results.
     */
    public final void onNoAD(AdError adError) {
        AdLog.warn("ad", "原生自渲染onNoAD:" + adError.getErrorCode() + ";" + adError.getErrorMsg());
        bannerAd.handler.removeCallbacks(bannerAd.refreshTask);
        if (bannerAd.isReport) {
            AdReporter.reportError(bannerAd.activity, 10, bannerAd.posId, adError.getErrorMsg());
        }
        try {
            if (bannerAd.listener != null && (bannerAd.loadPending || bannerAd.refresh == 0)) {
                AdLog.warn("ad", "没有原生自渲染");
                bannerAd.loadPending = false;
                bannerAd.listener.onError(new ADError(-1, "没有取到原生自渲染"));
                return;
            }
            bannerAd.handler.postDelayed(bannerAd.refreshTask, 30000);
            return;
        } catch (Exception exception) {
            // If scheduling the retry throws, the failure goes to the listener with the loader's
            // own error code and message.
            exception.printStackTrace();
            if (bannerAd.listener != null && bannerAd.activity != null) {
                bannerAd.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }
    }
}
