/*
 * Requests a feed ad through the JadFeed SDK object and puts the rendered view into a container.
 * Loading starts in the constructor, which calls loadFeed with the container it is given; render
 * and showAd do no work. loadFeed resolves an activity from the context or from
 * QYSdk.getTopActivity(). It then posts the size calculation and SDK setup to the container. The
 * JadListener callbacks forward load, render, exposure, click and dismiss events to the base
 * adapter's notify methods and to numbered reportEvent calls. feedAd holds the live SDK object
 * until destroy releases it.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.calsator.libs.QYSdk;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import ad.adapter.NativeAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;
import sdk.ads.core.util.DensityUtils;

public class JdFeedAdapter extends NativeAdAdapter {

    /**
     * Set when the posted runnable runs, so it stays null for a short time after construction;
     * destroy checks for that.
     */
    public JadFeed feedAd;
    // height divided by width of the requested feed ad
    public double ratio = 0.56;

    public JdFeedAdapter(Context context, SdkAppInfo adInfo, QYNativeListener listener, ViewGroup container) {
        super(context, adInfo, listener);
        // The load begins here, during construction, so the listener must be ready to receive
        // callbacks as soon as the adapter exists.
        loadFeed(container);
    }

    @Override
    public void render() {

    }

    @Override
    public void showAd(ViewGroup container) {

    }

    @Override
    public void destroy() {
        if(feedAd!=null){
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * The code and message come from AdError2.create, so the listener sees its values rather than
     * the arguments as given.
     */
    public final void dispatchError(int code, int subCode, String msg) {
        AdError2 adError = AdError2.create(code, subCode, msg);
        notifyError(adError.getCode(), adError.getMessage());
    }

    public void loadFeed(ViewGroup container){
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = QYSdk.getTopActivity();
        }
        // Without an activity no SDK feed can be created, so an error is dispatched and no
        // runnable is posted.
        if(activity==null){
            dispatchError(-1,0,"");
            return;
        }
        Activity finalActivity = activity;
        container.post(new Runnable() {
            @Override
            public void run() {
                // The height is the width times ratio, e.g. a 360 dp wide container asks for 360 ×
                // 0.56 = 201.6 dp.
                float adWidth = DensityUtils.pxToDp(container.getWidth());
                float adHeight = (float) (adWidth *ratio );
                try {
                    JadPlacementParams placementParams = new JadPlacementParams.Builder()
                            .setPlacementId(adInfo.appDescription)
                            .setSize(adWidth,adHeight)
                            .setSupportDeepLink(true)
                            .setCloseHide(false)
                            .build();
                    // The SDK object is built with the resolved activity rather than the raw
                    // context, which may not be an Activity.
                    feedAd = new JadFeed(finalActivity, placementParams, new JadListener() {
                        @Override
                        public void onAdLoadFailed(int errorCode, String errorMsg) {
                            AdLog.log("JD:onAdLoadFailed->code:"+errorCode+",error:"+errorMsg);
                            // Every load or render failure is reported as 9002, with the SDK's
                            // code and message carried as the sub-code and text.
                            dispatchError(9002,errorCode,errorMsg);
                            reportEvent(2);
                        }

                        @Override
                        public void onAdLoadSuccess() {
                            AdLog.log("JD:onAdLoadSuccess");
                            notifySuccess();
                            reportEvent(1);
                        }

                        @Override
                        public void onAdRenderSuccess(View view) {
                            AdLog.log("JD:onAdRenderSuccess");
                            if(view!=null){
                                // Any views already in the container are removed, so the feed view
                                // becomes its only child.
                                container.removeAllViews();
                                container.addView(view);
                            }
                        }

                        @Override
                        public void onAdRenderFailed(int errorCode, String errorMsg) {
                            AdLog.log(simpleName+"JD:onAdRenderFailed->code:"+errorCode+",error:"+errorMsg);
                            dispatchError(9002,errorCode,errorMsg);
                            reportEvent(2);
                        }

                        @Override
                        public void onAdExposure() {
                            AdLog.log(simpleName+"JD:onAdExposure");
                            // Readiness is tied to exposure here, not to load success, which only
                            // triggers notifySuccess.
                            notifyReady();
                            reportEvent(13);

                        }

                        @Override
                        public void onAdClicked() {
                            AdLog.log(simpleName+"JD:onAdClicked");
                            notifyClick();
                            reportEvent(3);
                        }

                        @Override
                        public void onAdDismissed() {
                            AdLog.log(simpleName+"JD:onAdDismissed");
                            notifyClose();
                            reportEvent(4);

                        }
                    });
                    // The listener calls back only after this load request, by which point feedAd
                    // has been assigned.
                    feedAd.loadAd();
                }catch (Exception e){
                    e.printStackTrace();
                    // Builder or constructor exceptions end in the same generic error as a missing
                    // activity, and feedAd may stay null.
                    dispatchError(-1,0,"");
                }
            }
        });
    }
}
