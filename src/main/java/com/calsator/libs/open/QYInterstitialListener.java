/*
 * Callbacks for an interstitial ad's load, readiness, click, close and error.
 */
package com.calsator.libs.open;

public interface QYInterstitialListener {
    void onAdSuccess();

    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdError(int code, String msg);
}
