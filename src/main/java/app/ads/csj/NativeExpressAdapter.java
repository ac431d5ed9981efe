/*
 * Loads one template native ad as soon as the adapter is constructed and routes the SDK's
 * callbacks to the base adapter's notify methods, each followed by a numbered event. The
 * constructor calls loadExpressAd. That method finds an Activity, waits for the container to be
 * laid out, sends the request and keeps the first returned ad in nativeAd. A caller must call
 * render after the success notification. Rendering is asynchronous, and its success callback swaps
 * the container's children for the ad view. showAd does nothing, so the ad appears only through
 * render. destroy releases the stored ad if one was loaded.
 */
package app.ads.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYNativeListener;

import sdk.ads.core.util.DensityUtils;
import ad.util.AdLog;
import lib.ads.sdk.error.AdError2;
import ad.adapter.NativeAdAdapter;

import java.util.List;

/**
 * Adapter for template native ads. The request starts in the constructor, render renders the
 * loaded ad, and a successful render puts the ad view into the container.
 */
public class NativeExpressAdapter extends NativeAdAdapter {

    /**
     * Set only when a load returns at least one ad while the Activity is still running. It stays
     * null otherwise, which render reports as a failure and destroy skips.
     */
    public TTNativeExpressAd nativeAd;

    public NativeExpressAdapter(Context context, SdkAppInfo sdkAppInfo, QYNativeListener listener, ViewGroup container) {
        super(context, sdkAppInfo, listener);
        loadExpressAd(container);
    }

    @Override
    public void render() {
        // Calling render before a load has succeeded reports error -1 with sub-code 0 and renders
        // nothing.
        if (nativeAd!=null){
            // The outcome arrives later in onRenderSuccess or onRenderFail of the listener
            // attached at load time.
            nativeAd.render();
        }else{
            reportFailure(-1,0,"");
        }
    }

    /**
     * The container is filled in onRenderSuccess, so this override adds nothing.
     */
    @Override
    public void showAd(ViewGroup container) {}

    @Override
    public void destroy() {
        if (nativeAd!=null){
            nativeAd.destroy();
        }
    }

    /**
     * Builds an AdError2 from the three values and passes the code and message it yields to
     * notifyError, so every failure path reaches the listener in the same form.
     */
    public final void reportFailure(int code, int subCode, String msg) {
        AdError2 error = AdError2.create(code, subCode, msg);
        notifyError(error.getCode(), error.getMessage());
    }

    //获取native广告流
    public void loadExpressAd(final ViewGroup container) {

        // Uses the adapter's own context when it is an Activity and otherwise falls back to
        // QYSdk's top activity. The SDK creates its ad native from this Activity.
        final Activity activity;
        if (this.context instanceof Activity){
            activity=(Activity) this.context;
        }else{
            activity=QYSdk.getTopActivity();
        }
        // With no Activity the load ends here with error -1, and the container is never used.
        if (activity==null){
            reportFailure(-1,0,"");
            return;
        }

        // Posting runs the request after work already queued on the container, so getWidth is read
        // after layout. On a freshly added view it could still be 0 if read at once.
        container.post(new Runnable() {
            @Override
            public void run() {
                int adCount = 1; //请求广告数量为1条
                // The accepted size is given in dp, so the container's pixel width is converted
                // first.
                float expressViewWidth = DensityUtils.px2dp(container.getWidth());
                // A height of 0 leaves the template free to pick its height for the given width.
                float expressViewHeight = 0f;

                TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder()
                        .setCodeId(adInfo.appDescription) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size
                        .build(), new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        AdLog.debug("CSJ:onError->code:" + code + ",msg:" + message);
                        // For a load error, the SDK's code becomes the sub-code under the fixed
                        // code 9003, and event 2 follows.
                        reportFailure(9003,code,message);
                        reportEvent(2);
                    }
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        AdLog.debug("CSJ:onNativeExpressAdLoad");
                        // An empty or null result, or a finishing Activity, ends the load with
                        // code -2, and no ad is stored.
                        if (ads == null || ads.size() == 0||activity.isFinishing()) {
                            reportFailure(-2,0,"");
                            reportEvent(2);
                            return;
                        }
                        // Only the first ad is kept, which matches the request count of 1.
                        nativeAd = ads.get(0);
                        nativeAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                AdLog.debug("CSJ:onClicked");
                                notifyClick();
                                reportEvent(3);
                            }
                            @Override
                            public void onAdShow(View view, int type) {
                                AdLog.debug("CSJ:onAdShow");
                                // Ready is signalled when the ad is actually displayed. Load
                                // success is signalled separately by notifySuccess below.
                                notifyReady();
                                reportEvent(13);
                            }
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                AdLog.debug("CSJ:onRenderFail->code:"+code+",msg:"+msg);
                                reportFailure(9003,code,msg);
                                reportEvent(2);
                            }
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                //展示广告
                                container.removeAllViews();
                                // Clearing the container just before keeps a single ad view in it,
                                // even if render runs again.
                                container.addView(view);
                            }
                            @Override
                            public void onAdDismiss() {
                                AdLog.debug("CSJ:onAdDismiss");
                                notifyClose();
                                reportEvent(4);
                            }
                        });

                        // Success is reported once the listener is attached but before render is
                        // called, so at this point the ad is loaded and not yet shown.
                        notifySuccess();
                        reportEvent(1);
                    }
                });

            }
        });
    }
}
