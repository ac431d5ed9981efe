/*
 * Base class for rewarded video ad adapters. Subclasses implement loading and showing and report
 * progress through the notify methods to the optional QYRewardVideoListener. These methods include
 * separate callbacks for the reward and for video completion. reportEvent sends appName and
 * appIconUrl as channel and ssp to AdApiClient.reportCensus with the rewarded video type code.
 */
package ad.adapter;

import android.content.Context;

import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import sdk.core.AdApiClient;

/**
 * @discription: 激励视频广告适配器类
 */
public abstract class RewardVideoAdAdapter {

    private final String TAG = getClass().getSimpleName();
    public Context context;
    public SdkAppInfo adInfo;
    public QYRewardVideoListener listener;

    public RewardVideoAdAdapter(Context context, SdkAppInfo adInfo, QYRewardVideoListener listener) {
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
        // Missing ad info skips reporting.
        if (adInfo == null) return;

        final String ssp = adInfo.appIconUrl;
        final String channel = adInfo.appName;

        // 广告类型 5：激励视频
        AdApiClient.getInstance().reportCensus(channel, 5, eventType, ssp);
    }

    public abstract void loadAd();

    public abstract void showAd();


    /**
     * Every notify method checks the listener first, so a null listener just silences callbacks.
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

    /**
     * Reward and video completion are independent callbacks; this base class enforces no order
     * between them or any limit on how often they fire.
     */
    public void notifyReward() {
        if (listener != null) listener.onAdReward();
    }

    public void notifyClose() {
        if (listener != null) listener.onAdClose();
    }

    public void notifyVideoCompletion() {
        if (listener != null) listener.onAdVideoCompletion();
    }
}
