/*
 * Loads one self-rendered native ad through NativeUnifiedAD, builds a view for it from its pattern
 * type, and shows that view in a dimmed Dialog that the user cannot cancel. loadAd clears old
 * views, makes a fresh container and requests one ad. The SDK's load callback posts
 * handleLoadedAds to the main thread, which fills the container, binds the ad, and then either
 * shows it at once (with autoShow) or waits for show. The container, dialog and adData are shared
 * state that releaseViews clears, so show does nothing until a load has filled a container.
 * Errors, clicks and closes go to the ADListener, and reports are sent only when isReport is set.
 */
package ad.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;
import sdk.ads.core.util.DensityUtils;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AInterstitial;
import com.umeng.analytics.provb.v.view.AdNative1Image2Text;
import com.umeng.analytics.provb.v.view.AdNative2Image2Text;
import com.umeng.analytics.provb.v.view.AdNative3Image;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public final class NativeInterstitialAd extends AInterstitial {
    /**
     * Handles the close button. The listener is told first, then the dialog and views are torn
     * down. If teardown throws, the error is logged and teardown is tried once more; a second
     * failure is only printed.
     */
    public final class CloseClickListener implements View.OnClickListener {
        public NativeUnifiedADData adData;

        public final void onClick(View view) {
            if (listener != null) {
                listener.onClose();
            }

            try {
                releaseViews();
            } catch (Exception e) {
                AdLog.error("ad", "adnativecustom.closedClick", e);

                try {
                    releaseViews();
                } catch (Exception retryException) {
                    retryException.printStackTrace();
                }
            }

        }

        public CloseClickListener(NativeUnifiedADData adData) {
            this.adData = adData;
        }
    }

    /**
     * Receives SDK load results. Both outcomes are posted to the main looper before any listener
     * callback or view building runs.
     */
    public final class NativeLoadListener implements NativeADUnifiedListener {
        /**
         * Logs the SDK code and message, and reports them only when reporting is on. The same code
         * and message are then forwarded to the listener on the main thread.
         */
        public final void onNoAD(AdError error) {
            AdLog.error("ad", "adinterstitial.onNoAD无原生自渲染", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            if (isReport) {
                AdReporter.reportError(activity, 12, placementId, error.getErrorMsg());
            }

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public final void run() {
                    if (listener != null) {
                        listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
                    }

                }
            });
        }

        /**
         * Posting keeps all view creation in handleLoadedAds on the UI thread; the list is passed
         * through unchanged.
         */
        public final void onADLoaded(final List<NativeUnifiedADData> ads) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public final void run() {
                    handleLoadedAds(ads);
                }
            });
        }
    }

    /**
     * The ad currently bound to the container. It is null when nothing is loaded or after a
     * release, and handleLoadedAds reads it at the end to choose between onSuccess and onError.
     */
    public NativeUnifiedADData adData;
    /**
     * The dialog that hosts the container. It is rebuilt on each show and dismissed by
     * releaseViews.
     */
    public Dialog dialog;
    /**
     * Set from the slot's posId in the constructor, and used both to create the SDK object and in
     * every report.
     */
    public String placementId = "";
    /**
     * Attached to the bound ad after bindAdToView. Clicks go to the listener and are reported;
     * exposure and status changes are ignored.
     */
    public NativeADEventListener nativeEventListener = new NativeADEventListener() {
        public final void onADExposed() {
        }

        public final void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }

            if (isReport) {
                AdReporter.reportClick(activity, 12, placementId);
            }

        }

        // Errors after loading are handled like a failed load: logged, reported when enabled, and
        // posted to the listener on the main thread.
        public final void onADError(AdError error) {
            AdLog.error("ad", "adinterstitial.onADError无原生自渲染", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            if (isReport) {
                AdReporter.reportError(activity, 12, placementId, error.getErrorMsg());
            }

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public final void run() {
                    if (listener != null) {
                        listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
                    }

                }
            });
        }

        public final void onADStatusChanged() {
        }
    };
    /**
     * Created once in the constructor and reused by every loadAd call.
     */
    public NativeUnifiedAD nativeAd;

    /**
     * Copies the arguments into the inherited fields, clears any views, then checks the activity.
     * If the activity is not running, the listener gets an error and the exception escapes the
     * constructor, so nativeAd is never created. The slot must be non-null because its posId is
     * read here.
     */
    public NativeInterstitialAd(Activity activity, boolean autoShow, String target, ADListener listener, AdSlot2 slot) {
        this.slot = slot;
        this.activity = activity;
        this.autoShow = autoShow;
        this.listener = listener;
        this.target = target;
        this.isReport = ADShow.isReporting(activity);
        this.placementId = slot.posId;
        this.releaseViews();
        this.checkActivityRunning();
        this.nativeAd = new NativeUnifiedAD(this.activity, this.placementId, new NativeLoadListener());
    }

    /**
     * Drops the ad reference, empties and forgets the container, and dismisses the dialog if it is
     * showing. After this, show and showAsPopupWindow do nothing until loadAd makes a new
     * container.
     */
    private void releaseViews() {
        this.adData = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = null;
    }

    /**
     * Notifies the listener and logs before throwing. SneakyThrows lets the checked Exception
     * propagate without a throws clause, so each caller catches it itself.
     */
    @SneakyThrows
    private void checkActivityRunning() {
        if (!ActivityChecker.isRunning(activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }

            Exception exception = new Exception("Activity is not running");
            AdLog.error("ad", "adinterstitial.precondition", exception);
            throw exception;
        }
    }

    /**
     * Replaces any showing dialog with a new one that the back key and outside touches cannot
     * dismiss. That leaves only the close button or closeAd to end it.
     */
    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // A view can have only one parent, so the container is detached from any earlier dialog
        // before it becomes this one's content view; otherwise setContentView would throw.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        dialog.setContentView(container);
        // Both branches dim the screen behind the dialog to half. Older releases do this by
        // setting the dim amount and dim flag through the window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog.getWindow().setDimAmount(0.5F);
        } else {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.dimAmount = 0.5F;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // A transparent window background leaves only the white ad view visible over the dimmed
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (isReport) {
            AdReporter.reportShow(activity, 2, 12, placementId);
        }

    }

    /**
     * Shows only after a load has created a container; after closeAd or a release this is a no-op.
     */
    public final void show() {
        if (container != null) {
            this.showDialog();
        }

    }

    /**
     * Behaves exactly like show; this class has no separate popup presentation.
     */
    public final void showAsPopupWindow() {
        if (container != null) {
            this.showDialog();
        }

    }

    /**
     * Clears the previous ad and dialog, then creates a fresh container because releaseViews
     * leaves it null. The load result arrives later through NativeLoadListener.
     */
    public final void loadAd() {
        try {
            this.releaseViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (container == null) {
            FrameLayout.LayoutParams rootViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootViewParams.gravity = Gravity.CENTER;
            container = new FrameLayout(activity);
        }

        if (nativeAd != null) {
            if (isReport) {
                AdReporter.reportRequest(activity, 12, placementId);
            }

            // Requests a single ad; handleLoadedAds only reads the first entry of the result.
            nativeAd.loadData(1);
        } else if (listener != null) {
            listener.onError(new ADError(-1, "未创建对象"));
        }

    }

    /**
     * Tears everything down without calling onClose; failures are logged, not thrown.
     */
    public final void closeAd() {
        try {
            this.releaseViews();
        } catch (Exception e) {
            AdLog.error("ad", "closeAd", e);
        }

    }

    /**
     * Runs on the main thread. If the activity has stopped, checkActivityRunning throws after
     * giving the listener onError, and the outer catch only logs it. An empty list makes get(0)
     * throw and is likewise only logged.
     */
    private synchronized void handleLoadedAds(List<NativeUnifiedADData> ads) {
        try {
            this.checkActivityRunning();
            if (isReport) {
                AdReporter.reportLoad(activity, 12, placementId);
            }

            this.adData = null;
            NativeUnifiedADData ad = ads.get(0);
            this.adData = ad;
            // The container is null here when closeAd ran between the request and this callback.
            // In that case the listener gets an error and the remaining state is cleared.
            if (container == null) {
                if (listener != null && nativeAd != null) {
                    listener.onError(new ADError(-1, "广告容器为null"));
                }

                try {
                    this.releaseViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (ad != null) {
                    ViewGroup adView;
                    // The pattern type picks the template: three images, one image with text, or
                    // two images with text. The two-image template is used for both the two-image
                    // and the video type; any other type leaves adView null.
                    if (ad.getAdPatternType() == AdPatternType.NATIVE_3IMAGE) {
                        AdNative3Image adNative3Image = new AdNative3Image(activity);
                        adView = adNative3Image;
                        adNative3Image.setText(ad.getDesc());
                        adNative3Image.setTitle(ad.getTitle());
                        adNative3Image.setImages(ad.getImgList());
                        adNative3Image.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        adNative3Image.actionButton.setVisibility(View.GONE);
                    } else {
                        if (ad.getAdPatternType() != AdPatternType.NATIVE_2IMAGE_2TEXT && ad.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
                            if (ad.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT) {
                                AdNative1Image2Text adNative1Image2Text = new AdNative1Image2Text(activity);
                                adView = adNative1Image2Text;
                                // This template's large image is filled from the ad's icon URL.
                                adNative1Image2Text.setBigImage(ad.getIconUrl());
                                adNative1Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                                adNative1Image2Text.setTitle(ad.getTitle());
                                adNative1Image2Text.setText(ad.getDesc());
                                adNative1Image2Text.actionButton.setVisibility(View.GONE);
                            } else {
                                adView = null;
                            }
                        } else {
                            // Video ads are shown as a still: the template's video frame is hidden
                            // and its big image is shown instead.
                            AdNative2Image2Text adNative2Image2Text = new AdNative2Image2Text(activity);
                            adView = adNative2Image2Text;
                            adNative2Image2Text.setTitle(ad.getTitle());
                            adNative2Image2Text.setText(ad.getDesc());
                            adNative2Image2Text.setBigImage(ad.getImgUrl());
                            adNative2Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                            adNative2Image2Text.videoFrame.setVisibility(View.GONE);
                            adNative2Image2Text.bigImage.setVisibility(View.VISIBLE);
                            adNative2Image2Text.actionButton.setVisibility(View.GONE);
                        }
                    }

                    if (adView != null) {
                        // Old children are removed so that a second load does not stack ad views.
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }

                        NativeAdContainer adNativeContainer = new NativeAdContainer(activity);
                        // Ad width in dp: the shorter screen side, falling back to 340
                        int adWidth = 340;
                        if (activity != null) {
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int orientation = activity.getResources().getConfiguration().orientation;
                            float density;
                            float screenWidth;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                screenWidth = displayMetrics.heightPixels;
                                density = displayMetrics.density;
                                adWidth = (int) (screenWidth / density + 0.5F);
                            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                screenWidth = displayMetrics.widthPixels;
                                density = displayMetrics.density;
                                adWidth = (int) (screenWidth / density + 0.5F);
                            }
                        }

                        // Trims 30 dp from the computed width. For example, a portrait screen 1080
                        // px wide at density 3.0 gives (int)(360 + 0.5) = 360, then 330 dp. With
                        // no activity or an undefined orientation the result is 340 − 30 = 310 dp.
                        adWidth = adWidth - 30;
                        ADSize adSize = new ADSize(adWidth, -2);
                        int adWidthDp = adSize.getWidth();
                        ViewGroup.LayoutParams adContainerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // -1 and -2 are mapped to MATCH_PARENT and WRAP_CONTENT, and a positive dp
                        // width is converted to pixels. Any other value keeps the MATCH_PARENT set
                        // in the constructor.
                        if (adWidthDp == -1) {
                            adContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        } else if (adWidthDp == -2) {
                            adContainerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else if (adWidthDp > 0) {
                            adContainerParams.width = DensityUtils.dp2px(activity, adWidthDp);
                        }

                        adContainerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        container.addView(adNativeContainer, adContainerParams);
                        adView.setBackgroundResource(android.R.color.white);
                        ViewGroup.LayoutParams adViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Only the ad view is registered as clickable, so taps on the close button
                        // are not counted as ad clicks.
                        ArrayList<View> clickableViews = new ArrayList<View>();
                        clickableViews.add(adView);
                        adNativeContainer.addView(adView, adViewParams);
                        // Builds the close button: a 30 dp round, translucent black circle with a
                        // white cross, pinned 2 dp from the top-right corner of the ad container.
                        TextView closeTextView = new TextView(activity);
                        closeTextView.setTextColor(Color.WHITE);
                        closeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                        closeTextView.setText("╳");
                        closeTextView.setGravity(Gravity.CENTER);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                        gradientDrawable.setColor(Color.parseColor("#4D000000"));
                        gradientDrawable.setCornerRadius(DensityUtils.dp2px(activity, 15.0F));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            closeTextView.setBackground(gradientDrawable);
                        } else {
                            closeTextView.setBackgroundDrawable(gradientDrawable);
                        }

                        int closeSize = DensityUtils.dp2px(activity, 30.0F);
                        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                        closeParams.topMargin = DensityUtils.dp2px(activity, 2.0F);
                        closeParams.rightMargin = DensityUtils.dp2px(activity, 2.0F);
                        adNativeContainer.addView(closeTextView, closeParams);
                        closeTextView.setOnClickListener(new CloseClickListener(ad));
                        // Binding happens after the views are in the container, and the event
                        // listener is set after binding, so clicks and errors are routed to
                        // nativeEventListener.
                        this.adData.bindAdToView(activity, adNativeContainer, null, clickableViews);
                        this.adData.setNativeAdEventListener(this.nativeEventListener);
                        // Without autoShow, the caller must call show later; the container stays
                        // filled until then.
                        if (autoShow) {
                            this.show();
                        }

                    } else {
                        // An unsupported type is warned about, and the listener gets an error
                        // below as nothing can be shown.
                        AdLog.warn("ad", "不支持的原生广告模板类型：" + ad.getAdPatternType());
                        this.adData = null;
                    }
                }

                // Fires only while nativeAd is set: success for a shown ad, an error after a null ad
                // or an unsupported type.
                if (listener != null && nativeAd != null) {
                    if (this.adData != null) listener.onSuccess();
                    else listener.onError(new ADError(-1, "没有可展示的原生广告"));
                }

            }
        } catch (Exception e) {
            // Any exception in this method is only logged. The listener hears nothing beyond what
            // checkActivityRunning may already have sent.
            AdLog.error("ad", "addAd", e);
        }
    }
}
