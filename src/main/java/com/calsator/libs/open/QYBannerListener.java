/*
 * Callbacks for a banner ad's load, readiness, click, close and error.
 */
package com.calsator.libs.open;

public interface QYBannerListener {
    void onAdSuccess();

    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdError(int code, String msg);
}
