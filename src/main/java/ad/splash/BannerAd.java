/*
 * Shows a banner ad from the UnifiedBannerView SDK inside a caller-supplied container and relays
 * its results to an ADListener. The constructor copies the slot settings and checks the activity;
 * loadAd then replaces any earlier view with a new one and starts loading. The inner listener
 * turns SDK callbacks into listener calls and, when isReport is set, AdReporter reports. Refresh
 * and background color are held in inherited fields, so values set before loadAd are used when the
 * view is built, and values set afterwards go to the current view at once.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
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
import lombok.SneakyThrows;

public final class BannerAd extends ABanner {

    /**
     * Placement id given to the SDK view and to every report, copied from slot.posId.
     */
    public String slotId = "";

    public int loadState = 1;

    /**
     * Stays true until the first ad arrives or the first failure is passed on; onNoAD reads it to
     * decide whether a failure reaches the listener.
     */
    public boolean firstLoad;

    /**
     * SneakyThrows lets the checked Exceptions below leave the constructor without a throws
     * clause.
     */
    @SneakyThrows
    public BannerAd(Activity activity, boolean autoShow, String target, ADListener listener, AdSlot2 slot) {
        firstLoad = true;
        // 先释放可能残留的广告视图
        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.slot = slot;
        this.activity = activity;
        this.autoShow = autoShow;
        this.target = target;
        this.listener = listener;
        this.isReport = ADShow.isReporting(activity);
        this.slotId = slot.posId;
        // Only a slot value of exactly 1 enables the close button; 0, 2 or any other value
        // disables it.
        this.showClose = slot.showClose == 1;
        // With an inactive activity the caller gets both onError with code -1 and a thrown
        // exception.
        if (!ActivityChecker.isRunning(this.activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception exception = new Exception("Activity is not running");
            AdLog.error("ad", "adbanner.precondition", exception);
            throw exception;
        }
        try {
            // setVisible(false) also sets autoShow back to false and changes container visibility
            // only if bannerContainer is already set.
            if (!this.autoShow) {
                setVisible(false);
            }
        } catch (Exception e) {
            AdLog.error("ad", "init", e);
            if (null != bannerView) {
                release();
            }
            // The original cause is logged above but not attached to this exception.
            throw new Exception("初始化失败");
        }
    }

    /**
     * 释放旧的广告资源
     */
    private void release() {
        // Refresh is set to 0 before destroy so the SDK view stops reloading itself.
        if (null != bannerView) {
            if (bannerView instanceof UnifiedBannerView) {
                ((UnifiedBannerView) bannerView).setRefresh(0);
                ((UnifiedBannerView) bannerView).destroy();
            }
            bannerView = null;
        }
        if (null != bannerContainer) {
            // The container reference is kept; only its child views are removed.
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public final void loadAd(ViewGroup adContainer) {
        // Reset on every load so that the first failure of each new load reaches the listener even
        // when refresh is on.
        firstLoad = true;
        bannerContainer = adContainer;
        // A null container is reported only through the listener and the log; no exception is
        // thrown.
        if (null == bannerContainer) {
            Exception exception = new Exception("广告位容器不能为null");
            AdLog.error("ad", "adbanner.precondition", exception);
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, exception.getMessage()));
            }
            return;
        }
        // Height is 50dp unless the container's layout height is a fixed positive pixel value;
        // MATCH_PARENT and WRAP_CONTENT are negative, so they keep 50dp, while a height of 150 px
        // gives a 150 px banner.
        defaultHeight = DensityUtils.dp2px(activity, 50.0F);
        if (null != bannerContainer) {
            int height = bannerContainer.getLayoutParams().height;
            if (height > 0) {
                defaultHeight = height;
            }
        }
        // Unlike release, this leaves bannerView pointing at the destroyed view until it is
        // replaced below.
        if (null != bannerView) {
            if (bannerView instanceof UnifiedBannerView) {
                ((UnifiedBannerView) bannerView).setRefresh(0);
                ((UnifiedBannerView) bannerView).destroy();
            }
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        UnifiedBannerView builtInAd = new UnifiedBannerView(activity, slotId, new BannerAdListener());
        // Uses the interval stored by setRefresh, so a call made before loadAd takes effect here.
        builtInAd.setRefresh(this.refresh);
        this.bannerView = builtInAd;
        adContainer.addView(builtInAd, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight));
        try {
            // A color string that cannot be parsed is ignored and the view keeps its default
            // background.
            this.bannerView.setBackgroundColor(Color.parseColor(defaultBgColor));
        } catch (Exception e) {
        }
        if (isReport) {
            AdReporter.reportRequest(activity, 0, slotId);
        }
        // Loading starts only after the view is attached and styled; results arrive through
        // BannerAdListener.
        builtInAd.loadAD();
    }

    @Override
    public final void removeBanner() {
        try {
            release();
        } catch (Exception e) {
            AdLog.error("ad", "remove banner", e);
        }
    }

    @Override
    public final void setBackgroupColor(String color) {
        // An empty color becomes fully transparent, and the stored value is reused by the next
        // loadAd.
        if (ActivityChecker.isEmpty(color)) {
            color = "#00000000";
        }
        this.defaultBgColor = color;
        if (null != bannerView) {
            try {
                bannerView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public final void setRefresh(int second) {
        this.refresh = second;
        // 0 means no auto refresh and is kept; other values are clamped to 30–120 seconds, so 10
        // becomes 30, 45 stays 45, 200 becomes 120, and -5 becomes 30.
        if (this.refresh < 30 && this.refresh != 0) {
            this.refresh = 30;
        }
        if (this.refresh > 120) {
            this.refresh = 120;
        }
        // With no current view, the value waits for the next loadAd.
        if (null != bannerView) {
            if (bannerView instanceof UnifiedBannerView) {
                ((UnifiedBannerView) bannerView).setRefresh(this.refresh);
            }
        }
    }

    @Override
    public final void setShowClose(boolean showClose) {
        // Only stored; no view is changed here.
        this.showClose = showClose;
    }

    @Override
    public final void setSubtitleColor(String color) {
        this.subtitleColor = color;
        if (null != bannerView) {
            // The style is applied at once only when the current view is an AdNativeBanner;
            // otherwise it is just stored.
            if (this.bannerView instanceof AdNativeBanner) {
                ((AdNativeBanner) bannerView).setSubtitleColor(color);
            }
        }
    }

    @Override
    public final void setSubtitleFontSize(float size) {
        this.subtitleFontSize = size;
        if (null != bannerView) {
            if (this.bannerView instanceof AdNativeBanner) {
                ((AdNativeBanner) bannerView).setSubtitleFontSize(this.subtitleFontSize);
            }
        }
    }

    @Override
    public final void setTitleColor(String color) {
        this.titleColor = color;
        if (null != bannerView) {
            if (this.bannerView instanceof AdNativeBanner) {
                ((AdNativeBanner) bannerView).setTitleColor(color);
            }
        }
    }

    @Override
    public final void setTitleFontSize(float size) {
        this.titleFontSize = size;
        if (null != bannerView) {
            if (this.bannerView instanceof AdNativeBanner) {
                ((AdNativeBanner) bannerView).setTitleFontSize(titleFontSize);
            }
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        // Also records the choice in autoShow, so hiding before the ad arrives stops onADReceive
        // from showing it.
        this.autoShow = visible;
        if (isReport && visible) {
            // A show report is sent on every call with true, even when the banner is already
            // visible.
            AdReporter.reportShow(activity, 1, 0, slotId);
        }
        if (null != this.bannerContainer) {
            // GONE makes a hidden banner take no layout space.
            this.bannerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clicks, close, receive and no-ad reach the ADListener and, for clicks, receive and no-ad,
     * the reporter; overlay, exposure and leave-application callbacks do nothing.
     */
    public final class BannerAdListener implements UnifiedBannerADListener {

        @Override
        public final void onADClicked() {
            if (BannerAd.this.listener != null) {
                BannerAd.this.listener.onClicked();
            }
            if (isReport) {
                AdReporter.reportClick(activity, 0, slotId);
            }
        }

        @Override
        public final void onADCloseOverlay() {
        }

        @Override
        public final void onADClosed() {
            if (BannerAd.this.listener != null) {
                BannerAd.this.listener.onClose();
            }
        }

        @Override
        public final void onADExposure() {
        }

        @Override
        public final void onADLeftApplication() {
        }

        @Override
        public final void onADOpenOverlay() {
        }

        @Override
        public final void onADReceive() {
            // After the first ad arrives, later refresh failures stay silent unless refresh is 0.
            firstLoad = false;
            if (isReport) {
                AdReporter.reportLoad(activity, 0, slotId);
            }
            if (BannerAd.this.listener != null) {
                // If bannerView has been cleared by release, a late result does not call
                // onSuccess.
                if (null != BannerAd.this.bannerView) {
                    BannerAd.this.listener.onSuccess();
                    // Shows the banner only if autoShow is still true.
                    if (BannerAd.this.autoShow) {
                        setVisible(true);
                    }
                }
            }
        }

        @Override
        public final void onNoAD(AdError error) {
            if (isReport) {
                // Every failure is reported and logged, whether or not the listener hears of it.
                AdReporter.reportError(activity, 0, slotId, error.getErrorMsg());
            }

            AdLog.error("ad", "adbanner.onNoAD", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            // 只在首次加载或未开启自动刷新时回调错误
            if (BannerAd.this.listener != null) {
                // With refresh 30, a failure after a successful first load is logged but not
                // passed on; with refresh 0, every failure reaches onError.
                if (firstLoad || refresh == 0) {
                    // Cleared so that, with refresh on, only one failure per load reaches the
                    // listener.
                    firstLoad = false;
                    BannerAd.this.listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
                }
            }
        }

    }
}
