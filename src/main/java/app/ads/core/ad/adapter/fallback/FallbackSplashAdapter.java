/*
 * Shows the house splash inside a caller's container. showAd fetches a creative sized to the
 * container and, once its view is ready, fills the container and starts a SHOW_MILLIS countdown.
 * The countdown and the creative's skip control both end in finishSplash, which cancels the
 * countdown. onPause only cancels the countdown.
 */
package app.ads.core.ad.adapter.fallback;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.widget.BannerAdView;

import ad.adapter.SplashAdAdapter;

/**
 * The house splash: the placement's creative fills the container for SHOW_MILLIS, or until
 * skipped.
 */
public class FallbackSplashAdapter extends SplashAdAdapter {
    /**
     * 5000 ms, which is five seconds on screen before the splash ends by itself.
     */
    public static final long SHOW_MILLIS = 5000;
    public ViewGroup container;
    public BannerAdView adView;
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the task that postDelayed
     * queued.
     */
    private final Runnable timeOver = this::finishSplash;

    public FallbackSplashAdapter(Activity activity, SdkAppInfo adInfo, QYSplashListener listener, String extra) {
        super(activity, adInfo, listener);
    }

    @Override
    public void showAd(final ViewGroup container) {
        // Resets the inherited dismissed flag for this showing.
        dismissed = false;
        this.container = container;
        // Width and height are read when showAd runs; a container that is not yet laid out gives 0
        // and 0.
        new HouseAdRequest() {
            @Override
            void onLoaded(FlashBean bean) {
                adView = new BannerAdView(activity, null);
                // The close control is relabelled as skip, and its click comes back through
                // onAdClose.
                adView.closeView.setText("跳过");
                adView.setSdkEffectConfigs(adInfo.appEffectConfigs);
                adView.loadAd(bean, false, new QYBannerListener() {
                    @Override
                    public void onAdReady() {
                        container.removeAllViews();
                        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        notifyReady();
                        reportEvent(1);
                        reportEvent(13);
                        // The countdown starts only once the view is in place, not when the
                        // request completes.
                        container.postDelayed(timeOver, SHOW_MILLIS);
                    }

                    @Override
                    public void onAdClick() {
                        notifyClick();
                        reportEvent(3);
                    }

                    @Override
                    public void onAdClose() {
                        finishSplash();
                    }

                    @Override
                    public void onAdSuccess() {
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                    }
                });
            }

            @Override
            void onFailed(int code, String msg) {
                notifyError(code, msg);
                reportEvent(2);
            }
        }.send(1, adInfo, container.getWidth(), container.getHeight());
    }

    /** Stops the countdown; QYSplashAd.onDestroy arrives here. */
    @Override
    public void onPause() {
        if (container != null) container.removeCallbacks(timeOver);
    }

    public final void finishSplash() {
        // Cancelling first keeps a skip from being followed by a second end when the timer fires.
        container.removeCallbacks(timeOver);
        notifyDismissed();
        reportEvent(4);
    }
}
