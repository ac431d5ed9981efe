/*
 * Requests a splash ad only when showAd receives a container, puts the SDK's splash view into that
 * container, and turns a skip or the end of the countdown into a dismissal. The constructor calls
 * only initialize, whose body is empty, so nothing is requested before showAd. Success is reported
 * on display rather than on load: onAdShow sends notifyReady with events 1 and 13. Load errors and
 * timeouts report a failure followed by event 2.
 */
package app.ads.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYSplashListener;

import ad.util.AdLog;
import lib.ads.sdk.error.AdError2;
import ad.adapter.SplashAdAdapter;

public class SplashAdapter extends SplashAdAdapter {

    public SplashAdapter(Activity activity, SdkAppInfo sdkAppInfo, QYSplashListener listener) {
        super(activity, sdkAppInfo, listener);
        // Because initialize is empty, construction starts no request, and the load waits for
        // showAd.
        initialize();
    }

    @Override
    public void showAd(final ViewGroup container) {

        // Posting defers the request until after queued layout, so the container's pixel width and
        // height passed as the accepted image size are measured values rather than 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                // Each showAd call sends a new load request. Nothing is kept from earlier calls.
                TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                        new AdSlot.Builder()
                                .setCodeId(adInfo.appDescription)
                                .setImageAcceptedSize(container.getWidth(), container.getHeight()) //尺寸单位为px
                                .build(), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        AdLog.debug("CSJ:onError->code:" + errCode + ",error:" + msg);
                        reportFailure(9003,errCode,msg);
                        reportEvent(2);
                    }
                    @Override
                    public void onSplashAdLoad(TTSplashAd splashAd) {
                        AdLog.debug("CSJ:onSplashAdLoad");
                        // activity is checked only once the ad has loaded. A null or finishing
                        // Activity drops the ad with error -1 and sends no event.
                        if (activity==null||activity.isFinishing()){
                            reportFailure(-1,0,"");
                            return;
                        }
                        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLog.debug("CSJ:onAdClicked");
                            notifyClick();
                            reportEvent(3);
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            AdLog.debug("CSJ:onAdShow");
                            notifyReady();
                            // Event 1 is sent here together with 13, because this path sends no
                            // separate load-success event.
                            reportEvent(1);
                            reportEvent(13);
                        }
                        @Override
                        public void onAdSkip() {
                            AdLog.debug("CSJ:onAdSkip");
                            // Skip and countdown end both go through finishSplash, so the listener
                            // receives the same dismissal for either.
                            finishSplash();
                        }
                        @Override
                        public void onAdTimeOver() {
                            AdLog.debug("CSJ:onAdTimeOver");
                            finishSplash();
                        }

                        });

                        // The splash view replaces any earlier children as soon as the listener is
                        // attached.
                        container.removeAllViews();
                        container.addView(splashAd.getSplashView());
                    }
                    @Override
                    public void onTimeout() {
                        AdLog.debug("CSJ:onTimeout");
                        // A load timeout reports 200104, kept apart from the 9003 used for SDK
                        // errors.
                        reportFailure(200104,0,"");
                        reportEvent(2);
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Wraps the values in AdError2 and passes the code and message it yields to notifyError.
     */
    public final void reportFailure(int code, int subCode, String msg) {
        AdError2 error = AdError2.create(code, subCode, msg);
        notifyError(error.getCode(), error.getMessage());
    }

    public void initialize(){

    }

    /**
     * Dismissal is always followed by event 4, whichever of skip or time-over caused it.
     */
    public final void finishSplash(){
        notifyDismissed();
        reportEvent(4);
    }
}
