/*
 * Shows a splash ad in a container. Each showAd call resets the dismissed flag and the splash
 * field, then creates and loads a fresh ADShow splash on the adapter's activity. The anonymous
 * listener maps SDK callbacks to the base adapter's notify methods and numbered reportEvent codes.
 * Errors from the SDK or from creation go through reportResult, which notifies and reports event 2
 * together.
 */
package app.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.open.QYSplashListener;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;

import ad.adapter.SplashAdAdapter;
import lib.ads.sdk.error.AdError2;
import ad.util.ActivityChecker;
import ad.util.AdLog;

public class SplashAdapter extends SplashAdAdapter {

    public ADShow.ADSplash splash;

    public SplashAdapter(Activity activity, SdkAppInfo sdkAppInfo, QYSplashListener splashListener) {
        super(activity, sdkAppInfo, splashListener);

        initialize();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Clearing the inherited dismissed flag and the previous splash gives each show attempt a
        // fresh state before the new splash is created.
        dismissed = false;
        splash = null;
        createSplashAd(viewGroup);
    }

    public void initialize() {

    }

    /**
     * Unlike the other adapters' reportErrorResult, this takes a finished AdError2 and also
     * reports event 2, so callers need no separate reportEvent.
     */
    public final void reportResult(AdError2 error) {
        notifyError(error.getCode(), error.getMessage());
        reportEvent(2);
    }

    public final void createSplashAd(ViewGroup viewGroup) {
        try {
            // The activity is the one this adapter was constructed with, with no top-activity
            // fallback; null, 0 and false are passed as given.
            splash = ADShow.getInstance().addSplash(activity, null, 0, false,
                    new ADSplashListener() {

                        @Override
                        public void onSuccess() {
                            // Only notifyReady is sent, with events 1 and 13; no notifySuccess.
                            AdLog.log("JM:onSuccess");
                            notifyReady();
                            reportEvent(1);
                            reportEvent(13);
                        }

                        @Override
                        public void onDismissed() {
                            AdLog.log("JM:onDismissed");
                            notifyDismissed();
                            reportEvent(4);
                        }

                        @Override
                        public void onError(ADError adError) {
                            AdLog.log("JM:onAdError:" + adError.getErrorMsg() + " errorCode: " + adError.getErrorCode());
                            reportResult(AdError2.create(9001, adError.getErrorCode(), adError
                                    .getErrorMsg()));
                        }

                        @Override
                        public void onClicked() {
                            AdLog.log("JM:onClicked");
                            notifyClick();
                            reportEvent(3);
                        }

                        @Override
                        public void onTick(long tick) {
                            // Ticks are only logged and reach neither the listener nor the event
                            // reports.
                            AdLog.log("JM:onTick:" + tick);
                        }
                    });
            // If addSplash returned null, this call throws and the catch below reports it like any
            // other failure.
            splash.loadAd(viewGroup);
        } catch (Exception e) {
            // A failure during creation or load reaches the listener. A stopped activity has been
            // reported by the splash itself.
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so AdError2
            // always gets a non-null message.
            if (ActivityChecker.isRunning(activity)) reportResult(AdError2.create(9001, -1, String.valueOf(e.getMessage())));
        }
    }
}
