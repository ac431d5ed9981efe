/*
 * Forwards loading and showing of a reward video ad to a RewardVideoAdManager built in the
 * constructor. The shorter constructors default the user id to an empty string and the orientation
 * to ScreenOrientation.UNDEFINED. For example, passing only an orientation gives user id "" with
 * that orientation. loadAd gives the stored listener to the manager.
 */
package com.calsator.libs.open;

import android.content.Context;

import com.calsator.libs.utils.ScreenOrientation;

import app.ads.wrapper.RewardVideoAdManager;

public class QYRewardVideoAd {
    public Context context;
    public String id;
    public QYRewardVideoListener listener;
    public RewardVideoAdManager mInstance;

    public QYRewardVideoAd(Context context, String id, QYRewardVideoListener listener) {
        this(context, id, listener, "");
    }

    public QYRewardVideoAd(Context context, String id, QYRewardVideoListener listener, ScreenOrientation orientation) {
        this(context, id, listener, "", orientation);
    }

    public QYRewardVideoAd(Context context, String id, QYRewardVideoListener listener, String userId) {
        this(context, id, listener, userId, ScreenOrientation.UNDEFINED);
    }

    /**
     * id                :广告位id
     * listener          :广告状态监听
     * userId            :开发者自定义用户唯一标识
     * screenOrientation :设置请求广告的屏幕方向，默认 ScreenOrientation.UNDEFINED
     */
    public QYRewardVideoAd(Context context, String id, QYRewardVideoListener listener, String userId, ScreenOrientation screenOrientation) {
        this.context = context;
        this.id = id;
        this.listener = listener;
        // The id and listener are also kept on this object; only the listener is used again, in
        // loadAd.
        mInstance = new RewardVideoAdManager(context, id, userId, screenOrientation);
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

}
