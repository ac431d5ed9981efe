/*
 * Callbacks for a splash ad: ready, clicked, dismissed, or failed with a code.
 */
package com.calsator.libs.open;

public interface QYSplashListener {
    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdError(int code, String msg);
}
