/*
 * Loads a banner ad through the JadBanner SDK object and places its view inside a caller-supplied
 * container. showAd first picks an activity: the context if it is one, otherwise
 * QYSdk.getTopActivity(). It then posts the setup to the container, so the width is read when the
 * queued runnable runs rather than during the call. That width, divided by ratio, sizes the
 * request. The JadListener callbacks turn SDK events into notify calls on the base adapter and
 * numbered reportEvent calls. bannerAd is shared by showAd, the dismiss callback and destroy, and
 * each of them may replace it or clear it to null.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.calsator.libs.QYSdk;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import ad.adapter.BannerAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;
import sdk.ads.core.util.DensityUtils;

public class JdBannerAdapter extends BannerAdAdapter {
    /**
     * Replaced on every showAd run and set to null by destroy or by the dismiss callback, so null
     * means no live SDK banner is held.
     */
    public JadBanner bannerAd;

    // width divided by height of the requested banner
    public float ratio = 6.4f;

    public JdBannerAdapter(Context context, SdkAppInfo adInfo, QYBannerListener listener) {
        super(context, adInfo, listener);
        init();
    }

    @Override
    public void loadAd() {

    }

    @Override
    public void showAd(ViewGroup container) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = QYSdk.getTopActivity();
        }
        // No banner can be built without an activity, so the error is reported at once and nothing
        // is posted to the container.
        if(activity==null){
            dispatchError(-1,0,"");
            return;
        }
        Activity finalActivity = activity;
        container.post(new Runnable() {
            @Override
            public void run() {
                // The height comes from the width and ratio, e.g. a 320 dp wide container gives
                // 320 / 6.4 = 50 dp.
                float adWidth = DensityUtils.pxToDp(container.getWidth());
                float adHeight = adWidth / ratio;
                try {
                    JadPlacementParams placementParams = new JadPlacementParams.Builder()
                            .setPlacementId(adInfo.appDescription)
                            .setSize(adWidth,adHeight)
                            .setSupportDeepLink(true)
                            .setCloseHide(false)
                            .build();
                    // Each SDK callback below forwards to one base-class notify method and one
                    // reportEvent code; the banner view itself arrives only through
                    // onAdRenderSuccess.
                    bannerAd = new JadBanner(finalActivity, placementParams, new JadListener() {
                        @Override
                        public void onAdLoadSuccess() {
                            AdLog.log("JD:onAdLoadSuccess");
                            notifySuccess();
                            reportEvent(1);
                        }

                        @Override
                        public void onAdLoadFailed(int errorCode, String errorMsg) {
                            AdLog.log("JD:onAdLoadFailed->code:"+errorCode+",error:"+errorMsg);
                            // Load failures use code 9002 and pass the SDK's own code and message
                            // as the sub-code and text.
                            dispatchError(9002,errorCode,errorMsg);
                            reportEvent(2);

                        }

                        @Override
                        public void onAdRenderSuccess(View bannerView) {
                            AdLog.log("JD:onAdRenderSuccess");
                            if(bannerView!=null){
                                // Clearing the container first means a repeated showAd replaces
                                // the old banner view instead of stacking a second one.
                                container.removeAllViews();
                                container.addView(bannerView);
                            }
                        }

                        @Override
                        public void onAdRenderFailed(int errorCode, String errorMsg) {
                            AdLog.log("JD:onAdRenderFailed->code:"+errorCode+",error:"+errorMsg);
                            dispatchError(9002,errorCode,errorMsg);
                            reportEvent(2);
                        }

                        @Override
                        public void onAdExposure() {
                            AdLog.log("JD:onAdExposure");
                            // Readiness is signalled on exposure, not on load, so the listener
                            // hears it only once the banner has been shown.
                            notifyReady();
                            reportEvent(13);
                        }

                        @Override
                        public void onAdClicked() {
                            AdLog.log("JD:onAdClicked");
                            notifyClick();
                            reportEvent(3);

                        }

                        @Override
                        public void onAdDismissed() {
                            AdLog.log("JD:onAdDismissed");
                            // The null check is needed because destroy() may already have released
                            // and cleared the banner before the SDK reports the dismissal.
                            if(bannerAd!=null){
                                bannerAd.destroy();
                                bannerAd = null;
                            }
                            notifyClose();
                            reportEvent(4);
                        }
                    });
                    // The listener callbacks fire only after this call, so bannerAd is already set
                    // when any of them reads it.
                    bannerAd.loadAd();
                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception from the builder or the constructor is reported with the same
                    // generic code used for a missing activity.
                    dispatchError(-1,0,"");
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Calls after the first do nothing, because the field is cleared to null once the SDK
        // object is destroyed.
        if(bannerAd!=null){
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    public void init() {

    }

    /**
     * The listener receives the code and message produced by AdError2.create, not the raw
     * arguments passed in here.
     */
    public final void dispatchError(int code, int subCode, String msg) {
        AdError2 adError = AdError2.create(code, subCode, msg);
        notifyError(adError.getCode(), adError.getMessage());
    }
}
