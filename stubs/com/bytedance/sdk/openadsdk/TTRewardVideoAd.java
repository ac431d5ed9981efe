package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Stand-in for a Pangle reward video (see TTAdSdk): shows a plain full-screen view that reports
 * its show, plays SHOW_MILLIS, then reports completion and the reward, verified by the app's server
 * when one is set (PangleStandIn.verifyReward), and can be closed. It downloads no app.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showRewardVideoAd(activity);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final View view = PangleStandIn.adView(activity, "Pangle reward video");
        view.setOnClickListener(v -> listener.onAdVideoBarClick());
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
        view.postDelayed(() -> {
            listener.onVideoComplete();
            PangleStandIn.verifyReward(slot, verified -> {
                listener.onRewardVerify(verified, Math.max(1, slot.rewardAmount), slot.rewardName == null ? "" : slot.rewardName, 0, "");
                dialog.setCancelable(true);
            });
        }, PangleStandIn.SHOW_MILLIS);
    }
}
