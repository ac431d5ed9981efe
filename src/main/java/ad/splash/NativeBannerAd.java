/*
 * Shows a native ad as a banner inside a host container and reloads it on a timer while the app
 * stays in the foreground. The constructor creates the ad loader. loadAd starts a request, and
 * NativeBannerListener handles the result and posts renderAd, which builds the view and arms
 * refreshTask. refreshTask checks on a worker thread whether the app process is foreground or
 * visible, then messages the handler: a foreground result triggers another loadData, and any other
 * result re-arms the timer. Load errors and click callbacks also go through this object's
 * listener, reporter and timer.
 */
package ad.splash;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.ABanner;
import com.umeng.analytics.provb.v.view.AdNativeBanner;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;
import sdk.ads.core.util.DensityUtils;
import ad.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that loads one native unified ad, renders it inside the host container and reloads it on
 * a timer.
 */
public final class NativeBannerAd
        extends ABanner {
    /**
     * Placement id copied from the slot in the constructor; it is passed to every AdReporter call.
     */
    public String posId = "";

    /**
     * Custom view built by renderAd for the current ad; the title and close-button setters push
     * changes into it when it exists.
     */
    public AdNativeBanner adView;
    /**
     * Ad chosen by NativeBannerListener.onADLoaded; renderAd reads it, so it must be set before a
     * render is posted.
     */
    public NativeUnifiedADData nativeAd = null;
    public NativeUnifiedAD nativeUnifiedAD;
    /**
     * Number of ads asked for on each loadData call; the listener uses the first non-video ad of
     * the result.
     */
    public int adCount = 1;
    /**
     * True from loadAd until the first load result is handled; while true, a failed load goes to
     * the listener as an error instead of being retried silently.
     */
    public boolean loadPending = true;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * this object. What 0 and -1 mean is set by refreshTask: 1 means the app is in the foreground,
     * 0 means it is not, and -1 means the check failed.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                case -1: {
                    // Background or failed check: unless the shown view is a UnifiedBannerView,
                    // the timer is re-armed so the check runs again after refresh seconds, and no
                    // ad is loaded now.
                    if (bannerView == null || !(bannerView instanceof UnifiedBannerView)) {
                        try {
                            handler.removeCallbacks(refreshTask);
                            if (refresh > 0) {
                                handler.postDelayed(refreshTask, refresh * 1000);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return;
                    }
                    break;
                }
                // Foreground: requests a new ad, and the result comes back through
                // NativeBannerListener. If the loader is null or the activity is not running,
                // nothing is scheduled and the cycle stops.
                case 1: {
                    if (nativeUnifiedAD != null) {
                        if (!ActivityChecker.isRunning(activity)) break;
                        nativeUnifiedAD.loadData(adCount);
                        return;
                    }
                }
            }
        }
    };
    /**
     * Event callbacks for the bound ad, registered in renderAd.
     */
    public NativeADEventListener eventListener = new NativeADEventListener() {
        public final void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }
            if (isReport) {
                AdReporter.reportClick(activity, 10, posId);
            }
        }

        // Any ad error first cancels the pending refresh.
        public final void onADError(AdError adError) {
            handler.removeCallbacks(refreshTask);
            if (isReport) {
                AdReporter.reportError(activity, 10, posId, adError.getErrorMsg());
            }
            int errorCode = adError.getErrorCode();
            // These five codes are retried instead of being reported. 5005 waits 1800 s, 5009
            // waits 60 s, and 5004, 3001 and 3003 wait 30 s. For example, code 5009 posts
            // refreshTask after 60,000 ms.
            if (errorCode == 5005 || errorCode == 5004 || errorCode == 5009 || errorCode == 3001 || errorCode == 3003) {
                int delaySeconds = 30;
                if (errorCode == 5005) {
                    delaySeconds = 1800;
                } else if (errorCode == 5009) {
                    delaySeconds = 60;
                }
                try {
                    handler.postDelayed(refreshTask, delaySeconds * 1000);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            // Every other code ends the refresh cycle and goes to the listener.
            if (listener != null && activity != null) {
                listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }

        public final void onADExposed() {
        }

        public final void onADStatusChanged() {
        }
    };
    /**
     * Timer body: it does nothing once the activity is null, finishing or destroyed, so a banner
     * on a closed screen stops refreshing.
     */
    public Runnable refreshTask = new Runnable() {
        public final void run() {
            Activity activity = NativeBannerAd.this.activity;
            boolean activityGone = activity == null || NativeBannerAd.this.activity.isFinishing();
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely
            // on isFinishing alone.
            if (!activityGone && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && NativeBannerAd.this.activity.isDestroyed()) {
                activityGone = true;
            }
            if (nativeUnifiedAD != null && !activityGone) {
                // Querying running processes happens off the main thread. The result returns only
                // through handler messages, so the load and re-arm steps run on the handler's
                // thread.
                new Thread(new Runnable() {
                    public final void run() {
                        try {
                            ActivityManager activityManager = (ActivityManager) NativeBannerAd.this.activity.getSystemService(Context.ACTIVITY_SERVICE);
                            // Reload only while the app's process is in the foreground or visible
                            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                                // Only this app's own process entry decides the result. If no
                                // entry matches, no message is sent and the timer is not re-armed.
                                if (!runningAppProcessInfo.processName.equals(NativeBannerAd.this.activity.getPackageName())) continue;
                                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                    handler.sendEmptyMessage(1);
                                    AdLog.info("ad", "loop banner FOREGROUND");
                                    break;
                                }
                                handler.sendEmptyMessage(0);
                                AdLog.info("ad", "loop banner BACKGROUND");
                                break;
                            }
                        } catch (Exception exception) {
                            // Any exception during the check, including a null process list, is
                            // treated like background, and the timer is re-armed.
                            handler.sendEmptyMessage(-1);
                            AdLog.info("ad", "loop banner err:" + exception);
                        }
                    }
                }).start();
            }
        }
    };

    public NativeBannerAd(Activity activity, boolean autoShow, String target, ADListener listener, AdSlot2 adSlot) {
        try {
            try {
                // Clears any refresh timer and views before the fields are set. handler and
                // refreshTask are field initializers, so they already exist at this point.
                this.releaseBanner();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.slot = adSlot;
            this.activity = activity;
            this.autoShow = autoShow;
            this.target = target;
            this.listener = listener;
            this.isReport = ADShow.isReporting(activity);
            this.posId = this.slot.posId;
            // A slot value of 1 shows the close button, and any other value hides it.
            this.showClose = this.slot.showClose == 1;
            // Fails fast with the listener told and the exception rethrown, so the caller gets no
            // usable banner for an activity that is not running.
            if (!ActivityChecker.isRunning(this.activity)) {
                if (this.listener != null) {
                    this.listener.onError(new ADError(-1, "Activity is not running"));
                }
                Exception exception = new Exception("Activity is not running");
                AdLog.error("ad", "adbanner.precondition", exception);
                throw exception;
            }
            // The listener receives load results for this instance; without this loader, loadAd
            // reports an error instead of loading.
            this.nativeUnifiedAD = new NativeUnifiedAD(this.activity, this.slot.posId, new NativeBannerListener(this));
        } catch (Throwable throwable) {
            // sneakyThrow lets the checked Exception above leave the constructor without a throws
            // clause.
            throw sneakyThrow(throwable);
        }
    }

    public final void loadAd(ViewGroup viewGroup) {
        if (this.handler != null) {
            // A manual load cancels any queued refresh so two loads do not overlap.
            this.handler.removeCallbacks(this.refreshTask);
        }
        this.bannerContainer = viewGroup;
        // Re-arms first-load semantics, so a failure of this request is reported to the listener.
        this.loadPending =true;
        if (this.bannerContainer == null) {
            Exception exception = new Exception("广告位容器不能为null");
            AdLog.error("ad", "adbanner.precondition", exception);
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, exception.getMessage()));
            }
            return;
        }
        // Banner height defaults to 50 dp and is overridden by a fixed positive container height;
        // MATCH_PARENT and WRAP_CONTENT are negative, so they keep the default.
        this.defaultHeight = DensityUtils.dpToPx(this.activity, 50.0f);
        if (this.bannerContainer != null) {
            int height = this.bannerContainer.getLayoutParams().height;
            if (height > 0) {
                this.defaultHeight = height;
            }
        }
        if (this.nativeUnifiedAD != null) {
            if (this.isReport) {
                AdReporter.reportRequest(this.activity, 10, this.posId);
            }
            this.nativeUnifiedAD.loadData(this.adCount);
        } else if (this.listener != null) {
            this.listener.onError(new ADError(-1, "未创建对象"));
        }
    }

    public final void removeBanner() {
        try {
            this.releaseBanner();
        } catch (Exception exception) {
            AdLog.error("ad", "remove banner", exception);
        }
    }

    /**
     * Stops the timer, tears down a UnifiedBannerView if one is shown, and empties the container.
     * It is used before setup, on removeBanner and on a close click.
     */
    private void releaseBanner() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
        if (this.bannerView != null && this.bannerView instanceof UnifiedBannerView) {
            ((UnifiedBannerView) this.bannerView).setRefresh(0);
            ((UnifiedBannerView) this.bannerView).destroy();
        }
        if (this.bannerContainer != null) {
            this.bannerContainer.removeAllViews();
        }
    }

    public final void setBackgroupColor(String color) {
        // An empty color means fully transparent, "#00000000".
        if (ActivityChecker.isEmpty(color)) {
            color = "#00000000";
        }
        this.defaultBgColor = color;
        if (this.bannerView != null) {
            try {
                // A color string that Color.parseColor rejects is ignored and the previous
                // background stays.
                this.bannerView.setBackgroundColor(Color.parseColor(this.defaultBgColor));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Clamps the interval in seconds: 0 disables refresh, and other values are forced into
     * 30..120. For example, 10 and -5 become 30, 200 becomes 120, and 60 stays 60.
     */
    public final void setRefresh(int refresh) {
        this.refresh = refresh;
        if (this.refresh < 30 && this.refresh != 0) {
            this.refresh = 30;
        }
        if (this.refresh > 120) {
            this.refresh = 120;
        }
        // Re-arms the timer only when a banner is already shown; otherwise renderAd applies the
        // interval after the next load.
        if (this.bannerView != null) {
            this.handler.removeCallbacks(this.refreshTask);
            if (this.refresh > 0) {
                this.handler.postDelayed(this.refreshTask, this.refresh * 1000);
            }
        }
    }

    /**
     * Also stores the flag as autoShow, so a later renderAd honours it.
     */
    public final void setVisible(boolean visible) {
        this.autoShow = visible;
        // Each call with true sends a show report, including the one renderAd makes when autoShow
        // is set.
        if (this.isReport && visible) {
            AdReporter.reportShow(this.activity, 1, 10, this.slot.posId);
        }
        if (this.bannerContainer != null) {
            this.bannerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setTitleColor(String color) {
        this.titleColor = color;
        if (this.adView != null) {
            this.adView.setTitleColor(this.titleColor);
        }
    }

    public final void setTitleFontSize(float fontSize) {
        this.titleFontSize = fontSize;
        if (this.adView != null) {
            this.adView.setTitleFontSize(this.titleFontSize);
        }
    }

    public final void setSubtitleColor(String color) {
        this.subtitleColor = color;
        if (this.bannerView != null) {
            this.adView.setSubtitleColor(this.subtitleColor);
        }
    }

    public final void setSubtitleFontSize(float fontSize) {
        this.subtitleFontSize = fontSize;
        if (this.bannerView != null) {
            this.adView.setSubtitleFontSize(this.subtitleFontSize);
        }
    }

    public final void setShowClose(boolean showClose) {
        this.showClose = showClose;
        if (this.adView != null) {
            try {
                // Reattaches the close handler bound to the current ad, or removes it when hidden.
                this.adView.closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
                this.adView.closeButton.setOnClickListener(showClose ? new CloseClickListener(this.adView, this.nativeAd) : null);
            } catch (Exception exception) {
                exception.printStackTrace();
                AdLog.error("ad", "banner setShowClose:", exception);
            }
        }
    }

    /**
     * Static and run through handler.post from the load callback, so the view work happens on the
     * handler's thread. It expects nativeAd to be non-null and uses bannerContainer.
     */
    public static void renderAd(NativeBannerAd bannerAd) {
        if (bannerAd.bannerContainer != null) {
            bannerAd.bannerContainer.removeAllViews();
        }
        List<String> images = new ArrayList<>();
        // Image choice: the icon URL when present. Otherwise the full image list when the single
        // image URL is empty, or else that one URL.
        if (!ActivityChecker.isEmpty(bannerAd.nativeAd.getIconUrl())) {
            images.add(bannerAd.nativeAd.getIconUrl());
        } else if (ActivityChecker.isEmpty(bannerAd.nativeAd.getImgUrl())) {
            images.addAll(bannerAd.nativeAd.getImgList());
        } else {
            images.add(bannerAd.nativeAd.getImgUrl());
        }
        NativeAdContainer container = new NativeAdContainer(bannerAd.activity);
        bannerAd.adView = new AdNativeBanner(bannerAd.activity);
        bannerAd.adView.setHeight(bannerAd.defaultHeight);
        bannerAd.adView.setImages(images);
        bannerAd.adView.setTitle(bannerAd.nativeAd.getTitle());
        bannerAd.adView.setText(bannerAd.nativeAd.getDesc());
        bannerAd.adView.setTitleFontSize(bannerAd.titleFontSize);
        bannerAd.adView.setSubtitleFontSize(bannerAd.subtitleFontSize);
        bannerAd.adView.setTitleColor(bannerAd.titleColor);
        bannerAd.adView.setSubtitleColor(bannerAd.subtitleColor);
        bannerAd.adView.closeButton.setVisibility(bannerAd.showClose ? View.VISIBLE : View.GONE);
        AdNativeBanner adView = bannerAd.adView;
        adView.closeButton.setOnClickListener(bannerAd.showClose ? bannerAd.new CloseClickListener(adView, bannerAd.nativeAd) : null);
        try {
            ResourceHelper resourceHelper = ResourceHelper.getInstance(bannerAd.activity);
            // Background drawable is looked up by the resource name in defaultBgImage; a failed
            // lookup only skips the background image.
            int bigImageId = resourceHelper.getIdentifier(ResourceHelper.packageName, bannerAd.defaultBgImage, "drawable");
            bannerAd.adView.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bannerAd.adView.setBigImage(bigImageId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Only the custom banner view is registered as clickable, so clicks on it reach
        // onADClicked.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(bannerAd.adView);
        container.addView(bannerAd.adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerAd.nativeAd.bindAdToView(bannerAd.activity, container, null, clickViews);
        // The event listener is attached after binding, so errors and clicks of this ad reach
        // eventListener.
        bannerAd.nativeAd.setNativeAdEventListener(bannerAd.eventListener);
        // Setting bannerView to a NativeAdContainer keeps the handler's background branch
        // re-arming the timer, because it is not a UnifiedBannerView.
        bannerAd.bannerView = container;
        try {
            container.setBackgroundColor(Color.parseColor(bannerAd.defaultBgColor));
        } catch (Exception exception) {
        }
        bannerAd.bannerContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerAd.defaultHeight));
        // Each successful render restarts the countdown, so the next reload comes refresh seconds
        // after this one is shown.
        bannerAd.handler.removeCallbacks(bannerAd.refreshTask);
        if (bannerAd.refresh > 0) {
            bannerAd.handler.postDelayed(bannerAd.refreshTask, bannerAd.refresh * 1000);
        }
        // onSuccess fires on every render, including each timed reload, not just the first.
        if (bannerAd.listener != null && bannerAd.activity != null) {
            bannerAd.listener.onSuccess();
        }
        if (bannerAd.autoShow) {
            bannerAd.setVisible(true);
        }
    }

    // Rethrows a checked exception from the constructor without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Close button handler: it tells the listener, then releases the banner. If the listener
     * throws, the release still runs in the catch block.
     */
    public final class CloseClickListener
            implements View.OnClickListener {
        public ViewGroup container;
        public NativeUnifiedADData adData;

        public CloseClickListener(ViewGroup viewGroup, NativeUnifiedADData nativeUnifiedADData) {
            this.container = viewGroup;
            this.adData = nativeUnifiedADData;
        }

        public final void onClick(View view) {
            try {
                if (listener != null) {
                    listener.onClose();
                }
                releaseBanner();
                return;
            } catch (Exception exception) {
                AdLog.error("ad", "adnativecustombanner.closedClick", exception);
                try {
                    releaseBanner();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                return;
            }
        }
    }

}
