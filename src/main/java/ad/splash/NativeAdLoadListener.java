/*
 * Receives the result of the native ad request that NativeSplashAd.loadAd starts. It puts one
 * non-video item into the NativeSplashAd it was built with, optionally reports the load, then
 * renders the splash. Every outcome that reaches the splash, whether a render or an error, is
 * posted to the main looper, so listener code and view work run on the UI thread. The only state
 * it touches is that NativeSplashAd, and adData is the one field it writes.
 */
package ad.splash;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;

import ad.util.AdLog;
import ad.util.AdReporter;

import java.util.List;

public final class NativeAdLoadListener implements NativeADUnifiedListener {
    public final NativeSplashAd splashAd;

    public NativeAdLoadListener(NativeSplashAd  ad) {
        splashAd = ad;
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public final void onADLoaded(List<NativeUnifiedADData> adList) {
        // A null or empty list is handled like a no-ad result, but unlike onNoAD nothing is logged
        // or reported here.
        if (adList == null || adList.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (splashAd.listener != null) {
                        splashAd.listener.onError(new ADError(-1, "没有原生自渲染"));
                    }
                }
            }
            );
            return;
        }
        for (int i = 0; i < adList.size(); i ++) {
            // Video items are skipped. The first other item wins and the rest are
            // ignored.
            if (AdPatternType.NATIVE_VIDEO != adList.get(i).getAdPatternType()) {
                splashAd.adData = adList.get(i);
                break;
            }
        }
        // adData starts null, so this catches a list where every item was a video.
        if (splashAd.adData == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (splashAd.listener != null) {
                        splashAd.listener.onError(new ADError(-1, "没有原生自渲染"));
                    }
                }
            }
            );
            return;
        }
        // The load is reported only after a usable item was chosen, so empty and video-only
        // results are never counted as loads.
        if (splashAd.isReport)
            AdReporter.reportLoad(splashAd.activity, 9, splashAd.posId);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                NativeSplashAd.renderSplash(splashAd);
            }
        }
        );
    }

    /**
     * 广告加载失败回调
     *
     * @param adError 广告错误信息
     */
    @Override
    public final void onNoAD(final AdError adError) {
        // Code and message are joined into the logged text, so code 100 with message x logs
        // "100;x". The same code and message are forwarded to the listener.
        AdLog.error("ad", "onNoAD没有原生自渲染", new Exception(adError.getErrorCode() + ";" + adError.getErrorMsg()));
        if (splashAd.isReport)
            AdReporter.reportError(splashAd.activity, 9, splashAd.posId, adError.getErrorMsg());

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                if (splashAd.listener != null) {
                    splashAd.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                }
            }
        }
        );
    }
}
