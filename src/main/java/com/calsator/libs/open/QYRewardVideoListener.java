/*
 * Callbacks for a reward video's load, readiness, click, close, reward, playback completion and
 * error.
 */
package com.calsator.libs.open;

public interface QYRewardVideoListener {
    void onAdSuccess();

    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdVideoCompletion();

    void onAdError(int code, String msg);
}
