/*
 * Runs the house reward video in a full-screen dialog that cannot be cancelled. loadAd fetches one
 * creative into bean. showAd consumes it, so a second showAd without a new load fails with -4. The
 * timed task posted at the end drives completion, reward and the close button, and dismissing the
 * dialog is what notifies close.
 */
package app.ads.core.ad.adapter.fallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.utils.ScreenOrientation;
import com.calsator.libs.widget.BannerAdView;

import ad.adapter.RewardVideoAdAdapter;
import lib.ads.sdk.error.AdError2;

/**
 * The house reward video: loadAd fetches the placement's creative, showAd plays it full screen for
 * PLAY_MILLIS; then the video is complete, the reward is given and the ad can be closed. A loaded
 * creative plays once.
 */
public class FallbackRewardVideoAdapter extends RewardVideoAdAdapter {
    /**
     * 15000 ms, which is 15 seconds before the reward and the close button.
     */
    public static final long PLAY_MILLIS = 15000;
    public FlashBean bean;

    public FallbackRewardVideoAdapter(Context context, SdkAppInfo adInfo, QYRewardVideoListener listener, String userId, ScreenOrientation orientation) {
        super(context, adInfo, listener);
    }

    @Override
    public void loadAd() {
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
        }.send(5, adInfo, 0, 0);
    }

    @Override
    public void showAd() {
        Activity activity = context instanceof Activity ? (Activity) context : QYSdk.getTopActivity();
        // No activity gives -1, and no loaded creative gives -4, where the interstitial uses -3.
        AdError2 error = activity == null ? AdError2.create(-1) : bean == null ? AdError2.create(-4) : null;
        if (error != null) {
            notifyError(error.getCode(), error.getMessage());
            return;
        }
        final Dialog shown = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        BannerAdView adView = new BannerAdView(activity, null);
        // Height 0 with weight 1 lets the ad take all the vertical space that the status line
        // below does not need.
        layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final TextView closeView = new TextView(activity);
        // At first the line shows a playing notice and has no click listener, so nothing can close
        // the ad early.
        closeView.setText("广告播放中");
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setMinHeight(adView.getMinimumHeight());
        layout.addView(closeView);
        shown.setContentView(layout);
        // Because the dialog is not cancelable, Back cannot close it before the timer turns on the
        // close button.
        shown.setCancelable(false);
        shown.setOnDismissListener(d -> {
            notifyClose();
            reportEvent(4);
        });
        adView.setSdkEffectConfigs(adInfo.appEffectConfigs);
        // The second argument is the slot that the native adapter fills with hideClose; true here
        // leaves the status line as the only way out.
        adView.loadAd(bean, true, new QYBannerListener() {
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
            }

            @Override
            public void onAdSuccess() {
            }

            @Override
            public void onAdError(int code, String msg) {
            }
        });
        bean = null;
        shown.show();
        // Posted on the status line's view, so it runs on the main thread 15000 ms after show().
        // In order, it reports video completion, event 6 and the reward, then turns the line into
        // a close button whose click dismisses the dialog.
        closeView.postDelayed(() -> {
            notifyVideoCompletion();
            reportEvent(6);
            notifyReward();
            closeView.setText("关闭");
            closeView.setOnClickListener(v -> shown.dismiss());
        }, PLAY_MILLIS);
    }
}
