/*
 * Base class for native ad adapters. After loading, a subclass renders the ad and reports the
 * rendered view or a render failure, separately from the load outcome. showAd places the ad into a
 * given ViewGroup. reportEvent sends appName and appIconUrl to AdApiClient.reportCensus with the
 * native ad type code. onResume, onPause and release are empty hooks for the host to forward
 * lifecycle calls.
 */
package ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import sdk.core.AdApiClient;

/**
 * @discription: 原生广告适配器类
 */

public abstract class NativeAdAdapter {

    public final String simpleName = getClass().getSimpleName();
    public Context context;
    public SdkAppInfo adInfo;
    public QYNativeListener listener;

    public NativeAdAdapter(Context context, SdkAppInfo adInfo, QYNativeListener listener) {
        this.context = context;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * 数据打点
     *
     * @param eventType
     */
    public void reportEvent(int eventType) {
        // No ad info means no census record.
        if (adInfo == null) return;

        final String ssp = adInfo.appIconUrl;
        final String channel = adInfo.appName;

        // 广告类型 4：原生
        AdApiClient.getInstance().reportCensus(channel, 4, eventType, ssp);
    }

    public abstract void render();

    public abstract void destroy();

    public void notifySuccess() {
        if (listener != null) listener.onAdSuccess();
    }

    public void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }

    /**
     * Passes the view produced by rendering to the listener, which can then add it to its layout;
     * load success and render success are reported by separate methods.
     */
    public void notifyRenderSuccess(View view) {
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }

    /**
     * Render failure has its own callback, apart from notifyError, so a listener can tell a failed
     * load from a failed render.
     */
    public void notifyRenderFail(int code, String msg) {
        if (listener != null) {
            listener.onRenderFail(code, msg);
        }
    }

    public void notifyClick() {
        if (listener != null) listener.onAdClick();
    }

    public void notifyClose() {
        if (listener != null) listener.onAdClose();
    }

    public void notifyReady() {
        if (listener != null) listener.onAdReady();
    }

    public abstract void showAd(ViewGroup viewGroup);

    /**
     * The base implementations of these lifecycle hooks do nothing.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void release() {

    }
}
