/*
 * Loads native ads for one position ID and renders each returned ad into a prebuilt template view
 * inside a container supplied by the caller. The constructor creates the SDK loader with a
 * NativeLoadListener, and loadAd stores the size and container before requesting ads. The SDK
 * callback posts renderAds to the main thread, which replaces any ads held before, wraps each
 * supported ad in a NativeAdContainer and binds it for clicks. The ads list is shared by
 * renderAds, releaseAds and CloseButtonListener. Reporting calls happen only when isReport was
 * true at construction.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADNativeCustomListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.ANativeCustom;
import com.umeng.analytics.provb.v.view.AdNative1Image2Text;
import com.umeng.analytics.provb.v.view.AdNative2Image2Text;
import com.umeng.analytics.provb.v.view.AdNative3Image;

import ad.config.AdSlot2;
import ad.util.AdLog;
import ad.util.AdReporter;
import sdk.ads.core.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public final class NativeCustomAd extends ANativeCustom {

    /**
     * Copied from slot.nativeCustomId in the constructor; a null or empty value makes loadAd
     * report an error instead of requesting.
     */
    public String  posId = "";
    public NativeUnifiedAD nativeAd;
    /**
     * Holds the ads currently rendered: renderAds refills it, releaseAds destroys and empties it,
     * and CloseButtonListener removes single entries.
     */
    public List<NativeUnifiedADData> ads = new ArrayList<>();

    public NativeCustomAd(Activity activity, boolean autoShow, boolean closeButton, String target, ADNativeCustomListener listener, AdSlot2 slot) {
        // Runs before any field is assigned, so ads is still the empty list from its initializer
        // and releaseAds has nothing to destroy.
        try { destroy(); } catch (Exception e) { e.printStackTrace(); }
        this.slot = slot;
        this.activity = activity;
        this.autoShow = autoShow;
        canClosed = closeButton;
        this.listener = listener;
        this.target = target;
        // Read once here, so every later report call in this object follows this single answer.
        isReport = ADShow.isReporting(activity);
        posId = slot.nativeCustomId;
        // With a null activity this throws before the SDK loader is created, so nativeAd is never
        // built.
        checkActivity();
        nativeAd = new NativeUnifiedAD(activity, posId, new NativeLoadListener());
    }

    @Override
    public final void loadAd(int count, int width, int height, ViewGroup container) {
        // A non-positive count is raised to 1 so at least one ad is requested.
        loadCount = count <= 0 ? 1 : count;
        this.width = width;
        this.height = height;
        this.container = container;
        if (posId == null || posId.length() == 0) { AdLog.info("ad", "无原生自渲染广告ID"); if (listener != null) { listener.onError(new ADError(-1, "无原生自渲染广告ID")); return; } }
        // A null container is reported to the listener and logged, and no request is sent.
        if (container == null) { Exception e = new Exception("广告容器不能为null"); if (listener != null) listener.onError(new ADError(-1, e.getMessage())); AdLog.error("ad", "adnativecustom.precondition", e); return; }
        // When autoShow is false the container stays hidden until the caller calls
        // setVisible(true); renderAds does not reveal it.
        if (!autoShow) setVisible(false);
        // The request is reported with type code 5 before loadData, and loadCount is the number of
        // ads asked for.
        if (nativeAd != null) { if (isReport) AdReporter.reportRequest(activity, 5, posId); nativeAd.loadData(loadCount); }
        else if (listener != null) listener.onError(new ADError(-1, "未创建对象"));
    }

    @Override
    public final void setVisible(boolean visible) {
        if (container != null) {
            // Each call with true sends a show report; renderAds with autoShow calls this once per
            // bound ad, so three ads give three show reports.
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible && isReport) AdReporter.reportShow(activity, 1, 5, posId);
        }
    }

    /**
     * One listener is shared by every bound ad; clicks go to the caller's listener and are
     * reported, while ad errors are only logged and reported, never passed to the listener.
     */
    public NativeADEventListener eventListener = new NativeADEventListener() {

        @Override public void onADStatusChanged() { }
        @Override public void onADExposed() { }

        @Override public void onADClicked() {
            if (listener != null) { listener.onClicked(); }
            if (isReport) AdReporter.reportClick(activity, 5, posId);
        }

        @Override public void onADError(AdError adError)  {
            AdLog.error("ad", "adnativecustom.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
            if (isReport) AdReporter.reportError(activity, 5, posId, adError.getErrorMsg());
        }
    };

    @Override
    public final void destroy() {
        try {
            // In window mode the container itself is also detached from its parent; the finally
            // block makes sure the ads are released even if removing views throws.
            if (container != null) { container.removeAllViews(); if (isWindow) { ViewGroup p = (ViewGroup) container.getParent(); if (p != null) p.removeView(container); } }
        } catch (Exception e) { AdLog.error("ad", "destory", e); } finally { releaseAds(); }
    }

    private synchronized void releaseAds() {
        // Each SDK ad object is destroyed before the list is cleared; synchronized like renderAds
        // so a render and a release never interleave on the list.
        if (ads != null) { try { for (NativeUnifiedADData ad : ads) { if (ad != null) { ad.destroy(); } } ads.clear(); } catch (Exception e) { AdLog.error("ad", "destroy", e); } }
    }

    public final class NativeLoadListener implements NativeADUnifiedListener {

        @Override public void onADLoaded(final List<NativeUnifiedADData> list) {
            // The SDK callback thread is not assumed to be the UI thread, so rendering, which
            // builds and attaches views, is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() { renderAds(list); } });
        }

        @Override public void onNoAD(AdError adError) {
            AdLog.error("ad", "adnativecustom.onNoAD", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
            if (isReport) AdReporter.reportError(activity, 5, posId, adError.getErrorMsg());
            // The SDK's error code and message are passed to the listener unchanged.
            if (listener != null) { listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg())); }
        }
    }

    private synchronized void renderAds(List<NativeUnifiedADData> list) {
        // Releasing first means a second load replaces the earlier ads rather than adding to them.
        releaseAds();
        try {
            // If the activity is null this throws, and the outer catch only logs it after
            // checkActivity has already told the listener.
            checkActivity();
            if (container != null && autoShow) { container.setVisibility(View.VISIBLE); }
            if (container != null && container.getChildCount() > 0) container.removeAllViews();
            // After releaseAds the list is normally empty and non-null, so the received ads are
            // copied into it.
            if (ads == null) { ads = list; } else { ads.clear(); ads.addAll(list); }
            if (isReport) AdReporter.reportExpose(activity, 5, posId);
            if (container != null) {
                LinearLayout column = null;
                // With two or more ads they are stacked in a vertical column; in window mode the
                // column sits in a ScrollView so a tall stack can scroll, while a single ad goes
                // straight into the container.
                if (ads.size() > 1) {
                    column = new LinearLayout(activity);
                    column.setOrientation(LinearLayout.VERTICAL);
                    column.setGravity(Gravity.CENTER_HORIZONTAL);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isWindow) {
                        ScrollView scrollView = new ScrollView(activity);
                        container.addView(scrollView);
                        scrollView.addView(column, params);
                    } else {
                        container.addView(column, params);
                    }
                }
                for (NativeUnifiedADData ad : ads) {
                    ViewGroup adView = null;
                    // Templates by pattern: three images use the 3-image view; 2-image-2-text and
                    // video both use the big-image view with its video frame hidden;
                    // 1-image-2-text shows the icon URL as its image. Any other type is logged and
                    // gets no view.
                    if (ad.getAdPatternType() == AdPatternType.NATIVE_3IMAGE) {
                        AdNative3Image adNative3Image = new AdNative3Image(activity);
                        adNative3Image.setText(ad.getDesc());
                        adNative3Image.setTitle(ad.getTitle());
                        adNative3Image.setImages(ad.getImgList());
                        adNative3Image.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        adNative3Image.actionButton.setVisibility(View.GONE);
                        adView = adNative3Image;
                    } else if (ad.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT || ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        AdNative2Image2Text adNative2Image2Text = new AdNative2Image2Text(activity);
                        adNative2Image2Text.setTitle(ad.getTitle());
                        adNative2Image2Text.setText(ad.getDesc());
                        adNative2Image2Text.setBigImage(ad.getImgUrl());
                        adNative2Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        adNative2Image2Text.videoFrame.setVisibility(View.GONE);
                        adNative2Image2Text.bigImage.setVisibility(View.VISIBLE);
                        adNative2Image2Text.actionButton.setVisibility(View.GONE);
                        adView = adNative2Image2Text;
                    } else if (ad.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT) {
                        AdNative1Image2Text adNative1Image2Text = new AdNative1Image2Text(activity);
                        adNative1Image2Text.setBigImage(ad.getIconUrl());
                        adNative1Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        adNative1Image2Text.setTitle(ad.getTitle());
                        adNative1Image2Text.setText(ad.getDesc());
                        adNative1Image2Text.actionButton.setVisibility(View.GONE);
                        adView = adNative1Image2Text;
                    } else {
                        AdLog.warn("ad", "不支持的原生广告模板类型：" + ad.getAdPatternType());
                    }
                    if (adView != null) {
                        // 显示容器
                        NativeAdContainer adNativeContainer = new NativeAdContainer(activity);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Width and height follow the same rule: -1 means MATCH_PARENT, -2 means
                        // WRAP_CONTENT, a positive value is taken as dp and converted with
                        // DensityUtils.dpToPx, and 0 or other negatives keep the defaults. For
                        // example width 0 and height -2 give MATCH_PARENT by WRAP_CONTENT.
                        if (width == -1) params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        else if (width == -2) params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        else if (width > 0) params.width = DensityUtils.dpToPx(activity, width);
                        if (height == -1) params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        else if (height == -2) params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        else if (height > 0) params.height = DensityUtils.dpToPx(activity, height);
                        adView.setBackgroundResource(android.R.color.white);
                        // Goes into the column when one was built for several ads, otherwise
                        // directly into the container.
                        if (column == null) container.addView(adNativeContainer, params); else column.addView(adNativeContainer, params);

                        // 点击事件
                        List<View> clickableViews = new ArrayList<>();
                        // Only the template view is registered as clickable, so taps on the close
                        // button are not sent to the SDK as ad clicks.
                        clickableViews.add(adView);

                        // 添加到容器
                        adNativeContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The close button is a 30dp round overlay pinned to the wrapper's
                        // top-right corner with 2dp margins on a translucent black background.
                        if (canClosed) {
                            TextView closeButton = new TextView(activity);
                            closeButton.setTextColor(Color.WHITE);
                            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            closeButton.setText("╳");
                            closeButton.setGravity(Gravity.CENTER);
                            int bgColor = Color.parseColor("#4D000000");
                            GradientDrawable gradientDrawable = new GradientDrawable(); gradientDrawable.setShape(GradientDrawable.OVAL); gradientDrawable.setColor(bgColor); gradientDrawable.setCornerRadius(DensityUtils.dpToPx(activity, 15.0F));
                            // setBackground exists only from API 16; older versions use
                            // setBackgroundDrawable.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) { closeButton.setBackground(gradientDrawable); } else { closeButton.setBackgroundDrawable(gradientDrawable); }
                            int size = DensityUtils.dpToPx(activity, 30.0F);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size); layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                            layoutParams.topMargin = DensityUtils.dpToPx(activity, 2.0F);
                            layoutParams.rightMargin = DensityUtils.dpToPx(activity, 2.0F);
                            adNativeContainer.addView(closeButton, layoutParams);
                            // The listener gets the NativeAdContainer, which holds the template and
                            // the close button, so closing removes both.
                            closeButton.setOnClickListener(new CloseButtonListener(adNativeContainer, ad));
                        }
                        ad.bindAdToView(activity, adNativeContainer, null, clickableViews);
                        // Every ad gets the shared eventListener, so clicks from any of them reach
                        // the same callback.
                        ad.setNativeAdEventListener(eventListener);
                        if (autoShow) setVisible(true);
                    }
                }
                // onSuccess is sent even when no ad matched a template, or the list was empty, and
                // nothing was added.
                if (listener != null && nativeAd != null) listener.onSuccess();
            } else {
                if (listener != null && nativeAd != null) { listener.onError(new ADError(-1, "广告容器为null")); }
                // With no container the ads just stored cannot be shown, so destroy releases them
                // again.
                try { destroy(); } catch (Exception e) { e.printStackTrace(); }
            }
        } catch (Exception e) { AdLog.error("ad", "addAd", e); }
    }

    /**
     * Bound to one rendered ad: container is that ad's NativeAdContainer and adData its SDK
     * object.
     */
    public final class CloseButtonListener implements View.OnClickListener {
        public ViewGroup container;
        public NativeUnifiedADData adData;
        public CloseButtonListener(ViewGroup container, NativeUnifiedADData ad) { this.container = container; adData = ad; }
        @Override public void onClick(View v) {
            try {
                if (container != null && ads != null && adData != null) {
                    // The index is taken before removal, so closing the second of three ads
                    // reports index 1.
                    if (listener != null) listener.onClose(ads.indexOf(adData), container);
                    // Nothing happens if the ad is no longer in the list. Closing the last one
                    // tears down the whole view through destroy; otherwise only this wrapper
                    // leaves its parent.
                    if (ads.remove(adData)) {
                        if (ads.size() == 0) { destroy(); } else {
                            ViewGroup parent = (ViewGroup) container.getParent();
                            if (parent.getChildCount() > 0) { parent.removeView(container); }
                            else { destroy(); }
                        }
                    }
                }
            } catch (Exception e) { AdLog.error("ad", "adnativecustom.closedClick", e); try { destroy(); } catch (Exception ex) { ex.printStackTrace(); } }
        }
    }

    /**
     * Tells the listener, logs, then throws the checked Exception without a throws clause through
     * sneakyThrow.
     */
    private void checkActivity() {
        if (activity == null) {
            if (listener != null) listener.onError(new ADError(-1, "Activity不能为null"));
            Exception e = new Exception("Activity不能为null");
            AdLog.error("ad", "adnativecustom.precondition", e);
            // checked exception thrown without being declared
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
