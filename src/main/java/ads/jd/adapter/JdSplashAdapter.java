/*
 * Shows a splash ad from the JadSplash SDK object inside a container whose measured size decides
 * the requested size. showAd resets dismissed and posts the work to the container. The runnable
 * reads the width and height, adjusts them when the aspect ratio falls outside the min and max
 * bounds, and replaces any earlier SDK object. Readiness is reported when the rendered view is
 * added to a live activity, not on load success. onPause destroys the SDK object, and the
 * listener's dismissed notification comes from the SDK's dismiss callback.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import ad.adapter.SplashAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.AdLog;
import sdk.ads.core.util.DensityUtils;

public class JdSplashAdapter extends SplashAdAdapter {
    public JadSplash splashAd;

    /**
     * Width-to-height bounds: a ratio below minRatio is given a taller request at fitRatio, and a
     * ratio above maxRatio is given a narrower width at cropRatio.
     */
    public double minRatio = 0.61;
    public double fitRatio = 0.62;
    public double maxRatio = 0.75;
    public double cropRatio = 0.74;

    public JdSplashAdapter(Activity activity, SdkAppInfo adInfo, QYSplashListener listener) {
        super(activity, adInfo, listener);
        init();
    }

    @Override
    public void showAd(ViewGroup container) {
        // The dismissed flag is reset before every show so that the state from an earlier splash
        // does not carry over.
        dismissed = false;
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float width = DensityUtils.pxToDp(container.getWidth());
                    float height = DensityUtils.pxToDp(container.getHeight());
                    // shrink the requested size when the container is too narrow or too wide
                    double ratio = width / height;
                    // E.g. a 360×800 dp container has a ratio of 0.45, below 0.61, so height
                    // becomes 360 / 0.62 ≈ 580.6 dp.
                    if(ratio<minRatio){
                        height =(float) (width/fitRatio);
                    }else if(ratio>maxRatio){
                        // E.g. a 600×700 dp container has a ratio of 0.857, so cropHeight is 600 /
                        // 0.74 ≈ 810.8 > 700 and width becomes 700 × 0.74 = 518 dp; ratios from
                        // 0.61 to 0.75, such as 400×600, are left unchanged.
                        float cropHeight = (float) (width / cropRatio);
                        if(cropHeight>height){
                            width = (float) (height *cropRatio);
                        }
                    }
                    JadPlacementParams placementParams = new JadPlacementParams.Builder()
                            .setPlacementId(adInfo.appDescription)
                            .setSize(width, height)
                            .setSupportDeepLink(true)
                            .setTolerateTime(3.5f)
                            .setSkipTime(5)
                            .build();
                    // Destroying any earlier SDK object before replacing it means a second showAd
                    // does not leave two splash objects alive.
                    if (splashAd != null) splashAd.destroy();
                    splashAd = new JadSplash(activity, placementParams, new JadListener() {
                        @Override
                        public void onAdLoadFailed(int errorCode, String errorMsg) {
                            AdLog.log("JD:onAdLoadFailed->code:"+errorCode+",error:"+errorMsg);
                            dispatchError(9002,errorCode,errorMsg);
                            reportEvent(2);

                        }

                        @Override
                        public void onAdLoadSuccess() {
                            // Load success only logs, because readiness for a splash depends on
                            // the view actually being attached in onAdRenderSuccess.
                            AdLog.log("JD:onAdLoadSuccess");

                        }

                        @Override
                        public void onAdRenderSuccess(View view) {
                            // The view is added, and ready and event 1 reported, only while the
                            // activity exists and is not finishing; otherwise the rendered view is
                            // dropped without notice.
                            if(activity!=null&&!activity.isFinishing()&&view!=null){
                                AdLog.log("JD:onAdRenderSuccess");
                                container.removeAllViews();
                                container.addView(view);
                                notifyReady();
                                reportEvent(1);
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
                            // Exposure is only reported, since notifyReady has already been called
                            // from the render callback.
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
                            // notifyDismissed is called only here, in response to the SDK's
                            // dismiss callback.
                            notifyDismissed();
                            reportEvent(4);

                        }
                    });
                    splashAd.loadAd();
                }catch (Exception e){
                    e.printStackTrace();
                    // Exceptions from measuring, building or loading are all reported with the
                    // same generic error code.
                    dispatchError(-1,0,"");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing destroys the splash and clears the field, so a later showAd has to create a new
        // SDK object.
        if(splashAd!=null){
            splashAd.destroy();
            splashAd = null;
        }
    }

    public void init() {

    }

    /**
     * The listener receives AdError2's resulting code and message rather than the raw arguments.
     */
    public final void dispatchError(int code, int subCode, String msg) {
        AdError2 adError = AdError2.create(code, subCode, msg);
        notifyError(adError.getCode(), adError.getMessage());
    }
}
