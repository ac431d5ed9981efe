/*
 * Forwards loading, showing and destroying of an interstitial ad to an InterstitialAdManager built
 * in the constructor. The short constructors default the portrait-full flag to false and the user
 * id to an empty string. The listener reaches the manager only in loadAd.
 */
package com.calsator.libs.open;

import android.content.Context;

import app.ads.core.manager.wrapper.InterstitialAdManager;

public class QYInterstitialAd {

    public Context context;
    public String id;
    public InterstitialAdManager mInstance;
    public QYInterstitialListener listener;


    /*
      id            :广告位id
      listener      :广告状态监听
      userId        :开发者自定义唯一标识
   */
    public QYInterstitialAd(Context context, String id, QYInterstitialListener listener) {
        this(context, id, listener, false);
    }

    public QYInterstitialAd(Context context, String id, QYInterstitialListener listener, boolean isPortraitFull) {
        this(context, id, listener, isPortraitFull, "");
    }

    public QYInterstitialAd(Context context, String id, QYInterstitialListener listener, boolean isPortraitFull, String userId) {
        this.context = context;
        this.id = id;
        this.listener = listener;
        mInstance = new InterstitialAdManager(context, id, isPortraitFull, userId);
    }

    /**
     * 广告加载
     */
    public void loadAd() {
        mInstance.load(listener);
    }

    /**
     * 广告显示
     */
    public void showAd() {
        mInstance.show();
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        // mInstance is assigned by the five-argument constructor, which every other constructor
        // calls.
        mInstance.destroy();
    }

}
