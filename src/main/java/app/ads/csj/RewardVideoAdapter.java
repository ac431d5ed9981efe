/*
 * Loads a reward video ad when the adapter is constructed and shows it as soon as it arrives,
 * forwarding the SDK's playback callbacks to the base adapter's notify methods along with numbered
 * events. loadRewardAd finds an Activity and requests the ad. When the ad loads, it attaches the
 * interaction listener, reports success, then calls showRewardVideoAd on that same Activity. The
 * loadAd and showAd overrides are empty, so loading and showing happen only through the
 * constructor's call.
 */
package app.ads.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.utils.ScreenOrientation;

import ad.util.AdLog;
import lib.ads.sdk.error.AdError2;
import ad.adapter.RewardVideoAdAdapter;

/**
 * 激励视频广告
 */
public class RewardVideoAdapter extends RewardVideoAdAdapter {

    public RewardVideoAdapter(Context context, SdkAppInfo sdkAppInfo, ScreenOrientation screenOrientation, QYRewardVideoListener listener) {
        super(context, sdkAppInfo, listener);
        loadRewardAd();
    }

    public void loadRewardAd() {
        final Activity activity;
        // Prefers the adapter's context when it is an Activity and otherwise takes QYSdk's top
        // activity. The same Activity is later used to show the video.
        if (this.context instanceof Activity){
            activity=(Activity) this.context;
        }else{
            activity=QYSdk.getTopActivity();
        }
        // Error -1 here means no Activity was found, and the SDK is never called.
        if (activity==null){
            reportFailure(-1,0,"");
            return;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(adInfo.appDescription)
                .setUserID("") //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build(), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String error) {
                    AdLog.debug("CSJ:onError->code:" + code + ",error:" + error);
                    // Load errors map to code 9003 with the SDK's code as sub-code, followed by
                    // event 2.
                    reportFailure(9003,code,error);
                    reportEvent(2);
                }
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    AdLog.debug("CSJ:onRewardVideoAdLoad");
                    // If the Activity is finishing by the time the ad arrives, the ad is dropped
                    // with error -1, no event is sent, and nothing is shown.
                    if (activity.isFinishing()){
                        reportFailure(-1,0,"");
                        return;
                    }
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.debug("CSJ:onAdShow");
                        // Ready is signalled when playback appears on screen, not at load.
                        notifyReady();
                        reportEvent(13);
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.debug("CSJ:onAdVideoBarClick");
                        notifyClick();
                        reportEvent(3);
                    }
                    @Override
                    public void onAdClose() {
                        AdLog.debug("CSJ:onAdClose");
                        notifyClose();
                        reportEvent(4);
                    }
                    @Override
                    public void onVideoComplete() {
                        AdLog.debug("CSJ:onVideoComplete");
                        notifyVideoCompletion();
                        reportEvent(6);
                    }
                    @Override
                    public void onVideoError() {
                        AdLog.debug("CSJ:onVideoError:");
                        // Playback errors report code 300104 and, unlike load errors, send no
                        // event.
                        reportFailure(300104,0,"");
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
                        AdLog.debug("CSJ:onReward->" + rewardVerify);
                        // notifyReward fires only when the SDK verifies the reward. A false
                        // verification produces only the log line.
                        if (rewardVerify){
                            notifyReward();
                        }
                    }
                    @Override
                    public void onSkippedVideo() {
                        // A skip is only logged and reaches the listener through no notify call.
                        AdLog.debug("CSJ:onSkippedVideo");
                    }
                });

                // Success and event 1 are sent before the show call, so the listener learns of the
                // load before onAdShow.
                notifySuccess();
                reportEvent(1);
                // The ad is shown right after it loads. The caller has no separate step to choose
                // when it is shown.
                ad.showRewardVideoAd(activity);
            }
            @Override
            public void onRewardVideoCached() {}

        });
    }

    /**
     * Both overrides are empty. The whole load-and-show sequence runs from the constructor through
     * loadRewardAd.
     */
    @Override
    public void loadAd() {}

    @Override
    public void showAd() {}

    /**
     * Wraps the values in AdError2 and forwards the code and message it yields to notifyError, so
     * every failure reaches the listener in one form.
     */
    public final void reportFailure(int code, int subCode, String msg) {
        AdError2 error = AdError2.create(code, subCode, msg);
        notifyError(error.getCode(), error.getMessage());
    }
}
