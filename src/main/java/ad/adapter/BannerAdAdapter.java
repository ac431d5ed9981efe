/*
 * Base class for banner ad adapters. Subclasses implement loading, showing into a container and
 * destroying, and call the notify methods to pass each outcome to the optional QYBannerListener.
 * reportEvent sends a census record through the AdApiClient singleton. It uses appName as the
 * channel and appIconUrl as the ssp value; AdDispatcher.toAdInfos fills these from the channel
 * name and the item's report id.
 */
package ad.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import sdk.core.AdApiClient;

/**
 * @discription: Banner广告适配器类
 */
public abstract class BannerAdAdapter {

    private final String TAG = getClass().getSimpleName();
    public SdkAppInfo adInfo;
    public Context context;
    public QYBannerListener listener;

    public BannerAdAdapter(Context context, SdkAppInfo adInfo, QYBannerListener listener) {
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
        // Without ad info there is nothing to report, so the event is dropped silently.
        if (adInfo == null) return;

        final String ssp = adInfo.appIconUrl;
        final String channel = adInfo.appName;

        // 广告类型 2：Banner
        AdApiClient.getInstance().reportCensus(channel, 2, eventType, ssp);
    }

    /**
     * Each notify method does nothing when no listener was given, so subclasses can call it
     * without a null check.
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

    public abstract void showAd(ViewGroup container);

    public abstract void destroy();
}
