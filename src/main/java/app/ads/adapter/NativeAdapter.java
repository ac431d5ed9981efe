/*
 * Wraps an ADShow custom native ad that the constructor creates, showAd loads into a container and
 * render makes visible. The listener field turns SDK callbacks into notify calls and numbered
 * reportEvent codes. onSuccess marks only the load, and render reports readiness. The calls
 * therefore run constructor, showAd, onSuccess, then render, and destroy releases the ad. Every
 * step that finds nativeAd null, except destroy, reports error -1 instead.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYNativeListener;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADNativeCustomListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.adapter.NativeAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;

public class NativeAdapter extends NativeAdAdapter {

    /**
     * Null when no Activity was available or addNativeCustom threw; render and showAd then report
     * -1, and destroy does nothing.
     */
    public ADShow.ADNativeCustom nativeAd;

    public NativeAdapter(Context context, SdkAppInfo sdkAppInfo, QYNativeListener nativeListener, ViewGroup viewGroup) {
        super(context, sdkAppInfo, nativeListener);
        // adListener is a field initializer, so it is already assigned when createNativeAd hands
        // it to addNativeCustom.
        createNativeAd(viewGroup);
    }

    @Override
    public void render() {
        // Ready and event 13 are reported here, once the loaded ad is shown; onSuccess reports
        // only the load.
        if (nativeAd != null) {
            nativeAd.setVisible(true);
            notifyReady();
            reportEvent(13);
        } else {
            reportErrorResult(-1, 0, "");
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (nativeAd != null) {
            // Loads into the given container with MATCH_PARENT width and WRAP_CONTENT height; the
            // outcome arrives through adListener, not as a return value.
            nativeAd.loadAd(1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, viewGroup);
        } else {
            reportErrorResult(-1, 0, "");
        }
    }

    public final void reportErrorResult(int code, int codeNativeAdSdk, String msgNativeAdSdk) {
        AdError2 error = AdError2.create(code, codeNativeAdSdk, msgNativeAdSdk);
        notifyError(error.getCode(), error.getMessage());
    }

    public final ADNativeCustomListener adListener = new ADNativeCustomListener() {
        @Override
        public void onClose(int index, View view) {
            AdLog.log("JM:onClose");
            notifyClose();
            reportEvent(4);
        }

        @Override
        public void onError(ADError adError) {
            AdLog.log("JM:onError:" + adError.getErrorMsg());
            reportErrorResult(9001, adError.getErrorCode(), adError
                    .getErrorMsg());
            reportEvent(2);
        }

        @Override
        public void onClicked() {
            AdLog.log("JM:onClicked");
            notifyClick();
            reportEvent(3);
        }

        @Override
        public void onSuccess() {
            AdLog.log("JM:onSuccess");
            notifySuccess();
            reportEvent(1);
        }

    };

    public void createNativeAd(ViewGroup viewGroup) {
        // Uses the context itself when it is an Activity and otherwise QYSdk's top activity; with
        // neither, error -1 is reported and nativeAd stays null.
        Activity topActivity = this.context instanceof Activity ? (Activity) this.context : QYSdk.getTopActivity();
        if (topActivity == null) {
            reportErrorResult(-1, 0, "");
            return;
        }
        try {
            // An exception here is only printed and leaves nativeAd null, so the failure shows up
            // later as -1 from showAd or render.
            nativeAd = ADShow.getInstance().addNativeCustom(topActivity, false, true, "GroupIndex", adListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
