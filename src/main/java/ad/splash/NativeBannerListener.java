package ad.splash;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;

import ad.util.AdLog;
import ad.util.AdReporter;

import java.util.List;

/**
 * Load callbacks for one NativeBannerAd. Results are written back through its static accessors.
 */
public final class NativeBannerListener
        implements NativeADUnifiedListener {
    public final NativeBannerAd outer;

    public NativeBannerListener(NativeBannerAd nativeBannerAd) {
        outer = nativeBannerAd;
    }

    public final void onADLoaded(List<NativeUnifiedADData> list) {
        // An empty result is retried after 30 s without telling the listener, even on the first
        // load.
        if (list == null || list.size() == 0) {
            try {
                NativeBannerAd.getHandler(outer).removeCallbacks(NativeBannerAd.getRefreshTask(outer));
                NativeBannerAd.getHandler(outer).postDelayed(NativeBannerAd.getRefreshTask(outer), 30000);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        NativeBannerAd.setNativeAd(outer, null);
        for (int i = 0; i < list.size(); ++i) {
            // Takes the first ad whose pattern type is not 2.
            if (list.get(i).getAdPatternType() == 2) continue;
            NativeBannerAd.setNativeAd(outer, list.get(i));
            break;
        }
        // nativeAd was cleared above, so this branch runs whenever the result has no usable ad.
        if (NativeBannerAd.getNativeAd(outer) == null) {
            try {
                NativeBannerAd.getHandler(outer).removeCallbacks(NativeBannerAd.getRefreshTask(outer));
                // On the first load, or when refresh is off, the listener is told. Otherwise
                // loading is tried again after 30 s, as for an empty result.
                if (NativeBannerAd.getAdListener(outer) != null && (NativeBannerAd.isLoadPending(outer) || NativeBannerAd.getRefreshInterval(outer) == 0)) {
                    AdLog.warn("ad", "没有取到原生自渲染(video)");
                    NativeBannerAd.clearLoadPending(outer);
                    NativeBannerAd.getErrorListener(outer).onError(new ADError(-1, "没有取到原生自渲染(video)"));
                    return;
                }
                NativeBannerAd.getHandler(outer).postDelayed(NativeBannerAd.getRefreshTask(outer), 30000);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        // Clearing the flag here means later failures are retried instead of reported.
        NativeBannerAd.clearLoadPending(outer);
        if (NativeBannerAd.isReporting(outer)) {
            AdReporter.reportLoad(NativeBannerAd.getAdActivity(outer), 10, NativeBannerAd.getPosId(outer));
        }
        // Rendering is posted to the handler rather than run inside the callback.
        NativeBannerAd.getHandler(outer).post(new Runnable() {
            public void run() {
                NativeBannerAd.renderAd(NativeBannerListener.this.outer);
            }
        });
    }

    public final void onNoAD(AdError adError) {
        AdLog.warn("ad", "原生自渲染onNoAD:" + adError.getErrorCode() + ";" + adError.getErrorMsg());
        NativeBannerAd.getHandler(outer).removeCallbacks(NativeBannerAd.getRefreshTask(outer));
        if (NativeBannerAd.isReportingNoAd(outer)) {
            AdReporter.reportError(NativeBannerAd.getNoAdActivity(outer), 10, NativeBannerAd.getPosId(outer), adError.getErrorMsg());
        }
        try {
            // Same rule as for an unusable result, but the retry waits 30 s.
            if (NativeBannerAd.getNoAdListener(outer) != null && (NativeBannerAd.isLoadPending(outer) || NativeBannerAd.getNoAdRefreshInterval(outer) == 0)) {
                AdLog.warn("ad", "没有原生自渲染");
                NativeBannerAd.clearLoadPending(outer);
                NativeBannerAd.getNoAdErrorListener(outer).onError(new ADError(-1, "没有取到原生自渲染"));
                return;
            }
            NativeBannerAd.getHandler(outer).postDelayed(NativeBannerAd.getRefreshTask(outer), 30000);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            // The SDK error is passed on only if scheduling the retry throws.
            if (NativeBannerAd.getFailListener(outer) != null && NativeBannerAd.getFailActivity(outer) != null) {
                NativeBannerAd.getSuccessListener(outer).onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }
    }
}
