/*
 * Serves the house interstitial. loadAd fetches one creative through HouseAdRequest into bean, and
 * showAd places it in a titleless dialog on an activity, reporting ready, click and close through
 * the notify methods and numbered events. showAd clears bean, so one load allows one showing.
 * release dismisses the dialog without the close callback.
 */
package app.ads.core.ad.adapter.fallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.widget.BannerAdView;

import ad.adapter.InterstitialAdAdapter;
import lib.ads.sdk.error.AdError2;

/**
 * The house interstitial: loadAd fetches the placement's creative, showAd shows it in a dialog
 * over the activity until closed.
 */
public class FallbackInterstitialAdapter extends InterstitialAdAdapter {
    public FlashBean bean;
    public Dialog dialog;

    public FallbackInterstitialAdapter(Context context, SdkAppInfo adInfo, QYInterstitialListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void loadAd() {
        // Dropping the old creative first means a failed fetch leaves nothing to show, and showAd
        // then reports -3.
        bean = null;
        new HouseAdRequest() {
            @Override
            void onLoaded(FlashBean loaded) {
                bean = loaded;
                notifySuccess();
                reportEvent(1);
            }

            @Override
            void onFailed(int code, String msg) {
                notifyError(code, msg);
                reportEvent(2);
            }
        }.send(3, adInfo, 0, 0);
    }

    @Override
    public void showAd() {
        // An activity context is used directly; otherwise the SDK's top activity is used, and it
        // is checked for null below.
        Activity activity = context instanceof Activity ? (Activity) context : QYSdk.getTopActivity();
        // No activity gives error -1, and an activity without a loaded creative gives -3. Either
        // way the call ends before any dialog exists.
        AdError2 error = activity == null ? AdError2.create(-1) : bean == null ? AdError2.create(-3) : null;
        if (error != null) {
            notifyError(error.getCode(), error.getMessage());
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BannerAdView adView = new BannerAdView(activity, null);
        adView.setSdkEffectConfigs(adInfo.appEffectConfigs);
        // The content is full width and six times the view's minimum height tall; for example, a
        // 50 px minimum gives 300 px.
        dialog.setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adView.getMinimumHeight() * 6));
        dialog.setOnDismissListener(d -> {
            notifyClose();
            reportEvent(4);
        });
        adView.loadAd(bean, false, new QYBannerListener() {
            @Override
            public void onAdReady() {
                notifyReady();
                reportEvent(13);
            }

            @Override
            public void onAdClick() {
                notifyClick();
                reportEvent(3);
            }

            @Override
            public void onAdClose() {
                // The creative's own close control only dismisses the dialog; the dismiss listener
                // set above then notifies close and reports event 4.
                dialog.dismiss();
            }

            @Override
            public void onAdSuccess() {
            }

            @Override
            public void onAdError(int code, String msg) {
            }
        });
        bean = null;
        dialog.show();
        // Once shown, the dialog window is set to span the screen width and wrap its content's
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void release() {
        if (dialog != null) {
            // Removing the listener first keeps a release from reporting a close.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
