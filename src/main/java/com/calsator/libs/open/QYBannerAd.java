/*
 * Wraps a BannerAdManager that the constructor creates from the position id, refresh flag,
 * AdParameter and user id. The shorter constructors fill in false, null and an empty user id.
 * loadAd passes the container and the stored listener to the manager, and showAd and onDestroy
 * forward to it.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.manager.wrapper.BannerAdManager;

public class QYBannerAd {
    public Context context;
    public QYBannerListener listener;
    public BannerAdManager mInstance;

    public QYBannerAd(Context context, String id, QYBannerListener listener) {
        this(context, id, listener, false, null);
    }

    public QYBannerAd(Context context, String id, QYBannerListener listener, boolean isRefresh) {
        this(context, id, listener, isRefresh, null);
    }

    public QYBannerAd(Context context, String id, QYBannerListener listener, boolean isRefresh, AdParameter parameter) {
        this(context, id, listener, isRefresh, parameter, "");
    }

    /*
        isRefresh  :是否自动刷新
        adParameter:请求的广告参数 @AdParameter
        userId     :开发者自定义唯一标识
     */
    public QYBannerAd(Context context, String posId, QYBannerListener listener, boolean isRefresh, AdParameter adParameter, String userId) {
        this.context = context;
        this.listener = listener;
        // The manager is ready here, so loadAd can run right after construction. The listener is
        // kept on this object and handed over only at load time.
        mInstance = new BannerAdManager(context, posId, isRefresh, adParameter, userId);
    }

    /**
     * 广告加载
     *
     * @param bannerContainer 广告容器布局
     */
    public void loadAd(ViewGroup bannerContainer) {
        mInstance.load(bannerContainer, listener);
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        if (null != mInstance) mInstance.destroy();
    }

    /**
     * 广告显示
     */
    public void showAd() {
        if (null != mInstance) mInstance.show();
    }
}
