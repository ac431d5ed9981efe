package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's splash callbacks (see com.qq.e.comm.GdtStandIn). */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADTick(long millisLeft);

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
