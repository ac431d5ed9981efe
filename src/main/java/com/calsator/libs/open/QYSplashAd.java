/*
 * Starts loading a splash ad into the given container as soon as it is constructed, through a
 * SplashAdManager. There is no separate load method. onDestroy, onPause and onResume forward to
 * the manager, and onPause calls release.
 */
package com.calsator.libs.open;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.wrapper.SplashAdManager;

public class QYSplashAd {


    public QYSplashListener listener;
    public SplashAdManager mInstance;

    public QYSplashAd(Activity activity, ViewGroup adContainer, String id, QYSplashListener listener) {
        this(activity, adContainer, id, listener, "");
    }

    public QYSplashAd(Activity activity, ViewGroup adContainer, String id, QYSplashListener listener, String userId) {
        mInstance = new SplashAdManager(activity, id, userId);
        mInstance.load(adContainer, listener);
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        mInstance.destroy();
    }

    /**
     * 广告暂停
     */
    public void onPause() {
        mInstance.release();
    }

    /**
     * 广告恢复
     */
    public void onResume() {
        mInstance.resume();
    }


}
