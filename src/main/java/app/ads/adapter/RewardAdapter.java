/*
 * Wraps an ADShow rewarded video that the constructor creates once. loadAd fetches the video, and
 * showAd plays it only if it has an expiry time that has not passed. The rewardListener field maps
 * SDK callbacks, including reward and completion, to the base adapter's notify methods and
 * numbered reportEvent codes, and wraps SDK errors under code 9001. This class reports -1 for a
 * missing or expired ad and -4 for an ad with no expiry time.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYRewardVideoListener;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADRewardListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.adapter.RewardVideoAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;

import java.util.Date;

public class RewardAdapter extends RewardVideoAdAdapter {

    /**
     * Set to null when addRewardVideo throws, so loadAd and showAd report -1 instead of calling
     * it.
     */
    public ADShow.ADReward reward;

    public RewardAdapter(Context context, SdkAppInfo sdkAppInfo, QYRewardVideoListener rewardVideoListener) {
        super(context, sdkAppInfo, rewardVideoListener);
        createRewardVideo();
    }

    @Override
    public void loadAd() {
        loadRewardAd();
    }

    @Override
    public void showAd() {
        if (reward != null) {
            // Worked cases: no expiry date reports -4 and returns. An expiry of 5000 ms checked at
            // 4000 or 5000 shows the ad, because the test is <=. At 6000 the check fails and
            // control falls through to -1, the same code as a null reward.
            Date expireTimestamp = reward.getExpireTimestamp();
            if (expireTimestamp == null) {
                reportErrorResult(-4, 0, "");
                return;
            } else {
                long expireTime = expireTimestamp.getTime();
                if (System.currentTimeMillis() <= expireTime) {
                    reward.showAd();
                    return;
                }
            }
        }
        reportErrorResult(-1, 0, "");
    }

    /**
     * 创建激励视频
     */
    public void createRewardVideo() {
        // The constructor's own context is used when it is an Activity, otherwise the top
        // activity; with neither, -1 is reported and reward stays null.
        Activity activity = this.context instanceof Activity ? (Activity) this.context : QYSdk.getTopActivity();
        if (activity == null) {
            reportErrorResult(-1, 0, "");
            return;
        }

        try {
            reward = ADShow.getInstance().addRewardVideo(activity, rewardListener);
        } catch (Exception e) {
            // Clearing the field on failure leaves reward null, which loadAd and showAd treat as
            // an unavailable ad.
            reward = null;
        }

    }

    public final void reportErrorResult(int code, int codeNativeAdSdk, String msgNativeAdSdk) {
        AdError2 error = AdError2.create(code, codeNativeAdSdk, msgNativeAdSdk);
        notifyError(error.getCode(), error.getMessage());
    }

    public final ADRewardListener rewardListener = new ADRewardListener() {

        @Override
        public void onReward() {
            AdLog.log("JM:onReward");
            // The reward is passed on with no reportEvent code, unlike the other callbacks.
            notifyReward();
        }

        @Override
        public void onClose() {
            AdLog.log("JM:onClose");
            notifyClose();
            reportEvent(4);
        }

        @Override
        public void onError(ADError adError) {
            AdLog.log("JM:onAdError:" + adError.getErrorMsg());
            reportErrorResult(9001, adError.getErrorCode(), adError.getErrorMsg());
            reportEvent(2);
        }

        @Override
        public void onClicked() {
            AdLog.log("JM:onClicked");
            notifyClick();
            reportEvent(3);
        }

        @Override
        public void onComplete() {
            AdLog.log("JM:onComplete");
            notifyVideoCompletion();
            reportEvent(6);
        }

        @Override
        public void onSuccess() {
            AdLog.log("JM:onSuccess");
            notifySuccess();
            notifyReady();
            reportEvent(1);
            reportEvent(13);
        }
    };

    public final void loadRewardAd() {
        if (reward != null) {
            // Load results arrive through rewardListener rather than as a return value.
            reward.loadAd(false);
        } else {
            reportErrorResult(-1, 0, "");
        }
    }

}
