/*
 * Creates a JadInterstitial SDK object at construction time and shows it as soon as it renders.
 * The constructor calls createInterstitial, which picks an activity, sizes the request from the
 * screen width and builds the SDK object with a JadListener. loadAd then starts the SDK load, or
 * reports an error when no object was created. When rendering succeeds, the listener calls
 * showInterstitialAd, so showAd does no work. release destroys the SDK object and clears the
 * field.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.calsator.libs.QYSdk;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import ad.adapter.InterstitialAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;
import sdk.ads.core.util.DensityUtils;

public class JdInterstitialAdapter extends InterstitialAdAdapter {
    /**
     * Null until createInterstitial succeeds and again after release, and loadAd relies on that to
     * tell whether creation worked.
     */
    public JadInterstitial interstitialAd;
    // share of the screen width used by the ad
    public float ratio = 0.7f;
    public JdInterstitialAdapter(Context context, SdkAppInfo adInfo, QYInterstitialListener listener) {
        super(context, adInfo, listener);
        // Creation happens in the constructor, so loadAd can be called straight away without any
        // setup call.
        createInterstitial();
    }

    @Override
    public void loadAd() {
        // If creation failed, for example because there was no activity, the generic error is
        // reported here instead of a load being started.
        if(interstitialAd!=null) {
            interstitialAd.loadAd();
        }else{
            dispatchError(-1,0,"");
        }
    }

    @Override
    public void showAd() {

    }

    @Override
    public void release() {
        // The base release runs before the SDK object is destroyed, and the field is nulled so
        // later loadAd calls report an error.
        super.release();
        if(interstitialAd!=null){
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public void createInterstitial(){
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = QYSdk.getTopActivity();
        }
        if(activity==null){
            dispatchError(-1,0,"");
            return;
        }
        final Activity finalActivity = activity;
        try{
            // With ratio 0.7 and a screen width of 1080, width = 756 and height = 756 / 0.7 =
            // 1080, so the height equals the full screen width.
            float width = DensityUtils.getScreenWidth()*ratio;
            float height = width/ratio;
            JadPlacementParams placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(adInfo.appDescription)
                    .setSize(width, height)
                    .setSupportDeepLink(true)
                    .build();
            // The SDK object gets the activity variable; finalActivity is the same object, kept
            // final so the render callback can use it.
            interstitialAd = new JadInterstitial(activity, placementParams, new JadListener() {
                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    AdLog.log(simpleName+"JD:onAdLoadFailed->code:"+errorCode+",error:"+errorMsg);
                    dispatchError(9002,errorCode,errorMsg);
                    reportEvent(2);
                }

                @Override
                public void onAdLoadSuccess() {
                    AdLog.log(simpleName+"JD:onAdLoadSuccess");
                    notifySuccess();
                    reportEvent(1);
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLog.log(simpleName+"JD:onAdRenderSuccess");
                    // Showing waits for rendering, and the null check covers a release that
                    // happened before this callback.
                    if(interstitialAd!=null){
                        interstitialAd.showInterstitialAd(finalActivity);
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
                    // Ready is signalled on exposure, after the interstitial is on screen, while
                    // load success only calls notifySuccess.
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
        }catch (Exception e){
            // If this runs before the assignment, interstitialAd stays null and the next loadAd
            // reports the generic error.
            e.printStackTrace();
        }
    }
    /**
     * The listener gets the code and message from AdError2.create, not the arguments as passed.
     */
    public final void dispatchError(int code, int subCode, String msg) {
        AdError2 adError = AdError2.create(code, subCode, msg);
        notifyError(adError.getCode(), adError.getMessage());
    }
}
