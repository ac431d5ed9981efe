/*
 * Base class for interstitial ad adapters. Subclasses implement loading and showing and call the
 * notify methods to forward outcomes to the optional QYInterstitialListener. reportEvent sends the
 * ad info's appName as the channel and appIconUrl as the ssp through AdApiClient.reportCensus,
 * with a fixed ad type code.
 */
package ad.adapter;

import android.content.Context;

import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import sdk.core.AdApiClient;

/**
 * @discription: 插屏广告适配器类
 */
public abstract class InterstitialAdAdapter {

    public final String simpleName = getClass().getSimpleName();
    public Context context;
    public SdkAppInfo adInfo;
    public QYInterstitialListener listener;

    public InterstitialAdAdapter(Context context, SdkAppInfo adInfo, QYInterstitialListener listener) {
        this.context = context;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * 数据打点
     *
     * @param eventType
     */
    public void reportEvent(int eventType) {
        // A null ad info silently skips the census call.
        if (adInfo == null) return;

        final String ssp = adInfo.appIconUrl;
        final String channel = adInfo.appName;

        // 广告类型 3：插屏
        AdApiClient.getInstance().reportCensus(channel, 3, eventType, ssp);


    }

    /**
     * All notify methods are no-ops while the listener is null.
     */
    public void notifySuccess() {
        if (listener != null) listener.onAdSuccess();
    }

    public void notifyError(int code, String msg) {
        if (listener != null) listener.onAdError(code, msg);
    }

    public void notifyClick() {
        if (listener != null) listener.onAdClick();
    }

    public void notifyReady() {
        if (listener != null) listener.onAdReady();

    }

    public void notifyClose() {
        if (listener != null) listener.onAdClose();
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Does nothing here; a subclass that holds resources can override it.
     */
    public void release() {

    }

}
