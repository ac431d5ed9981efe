/*
 * Forwards a native ad's load, show, resume, pause and destroy calls to a NativeAdManager built in
 * the constructor from the position id, AdParameter and user id. The shorter constructors pass a
 * null AdParameter and an empty user id.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.wrapper.NativeAdManager;

public class QYNativeAd {
    public Context context;

    public QYNativeListener listener;
    public NativeAdManager mInstance;

    public QYNativeAd(Context context, String id, QYNativeListener listener) {
        this(context, id, listener, null);
    }

    public QYNativeAd(Context context, String id, QYNativeListener listener, AdParameter parameter) {
        this(context, id, listener, parameter, "");
    }

    /**
     * posId         :广告位id
     * parameter     :请求的广告参数 @AdParameter
     * userId        :开发者自定义唯一标识
     */
    public QYNativeAd(Context context, String posId, QYNativeListener listener, AdParameter parameter, String userId) {
        this.context = context;
        this.listener = listener;
        mInstance = new NativeAdManager(context, posId, parameter, userId);
    }

    /**
     * 请求广告
     *
     * @param nativeContainer 广告容器布局
     */
    public void loadAd(ViewGroup nativeContainer) {
        // The listener stored by the constructor goes to the manager together with the container
        // that the ad is laid out in.
        mInstance.load(nativeContainer, listener);
    }

    /**
     * 显示广告
     */
    public void showAd() {
        if (null != mInstance) mInstance.show();
    }


    public void onResume() {
        if (null != mInstance) mInstance.resume();
    }

    public void onPause() {
        if (null != mInstance) mInstance.pause();
    }

    public void onDestroy() {
        mInstance.destroy();
    }

}
