/*
 * Base class for splash ad adapters. It is bound to an Activity rather than a plain Context.
 * Subclasses show the ad in a ViewGroup and call the notify methods. The dismissed flag makes sure
 * the listener sees onAdDismissed at most once per adapter. reportEvent sends appName and
 * appIconUrl to AdApiClient.reportCensus with the splash type code.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import sdk.core.AdApiClient;

/**
 * @discription: 开屏广告适配器类
 */

public abstract class SplashAdAdapter {

    private final String TAG = getClass().getSimpleName();
    public Activity activity;
    public SdkAppInfo adInfo;
    public QYSplashListener listener;
    /**
     * Starts false and is set only after a dismissal has been delivered; nothing here resets it.
     */
    public boolean dismissed;

    public SplashAdAdapter(Activity activity, SdkAppInfo adInfo, QYSplashListener listener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * 数据打点
     *
     * @param eventType
     */
    public void reportEvent(int eventType) {
        if (adInfo == null) return;

        final String ssp = adInfo.appIconUrl;
        final String channel = adInfo.appName;

        // 广告类型 1：开屏
        AdApiClient.getInstance().reportCensus(channel, 1, eventType, ssp);
    }

    public abstract void showAd(ViewGroup viewGroup);

    public void notifyDismissed() {
        // Repeated close paths may call this; only the first call with a listener present is
        // forwarded. With no listener the flag stays false, so a later call can still deliver it.
        if (listener != null && !dismissed) {
            listener.onAdDismissed();
            dismissed = true;
        }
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

    /**
     * Empty lifecycle hooks; the host forwards Activity events and a subclass may react.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }
}
