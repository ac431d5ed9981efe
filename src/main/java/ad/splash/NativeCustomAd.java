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

    public String  posId = "";
    public NativeUnifiedAD nativeAd;
    public List<NativeUnifiedADData> ads = new ArrayList<>();

    public NativeCustomAd(Activity act, boolean showDefault, boolean closeButton, String lazy, ADNativeCustomListener l, AdSlot2 s) {
        // Field initializers have already run, so ads is an empty list here; any failure in this
        // clean-up is swallowed so construction still goes on.
        try { destroy(); } catch (Exception e) { e.printStackTrace(); }
        slot = s;
        activity = act;
        autoShow = showDefault;
        canClosed = closeButton;
        listener = l;
        target = lazy;
        isReport = ADShow.isRt(activity);
        posId = slot.nativeCustomId;
        // With a null activity this notifies the listener and then throws, so the SDK object below
        // is never created.
        checkActivity();
        nativeAd = new NativeUnifiedAD(activity, posId, new NativeLoadListener());
    }

    @Override
    public final void loadAd(int count, int width, int height, ViewGroup adc) {
        // A non-positive count is raised to 1 so at least one ad is requested.
        loadCount = count <= 0 ? 1 : count;
        this.width = width;
        this.height = height;
        container = adc;
        if (posId == null || posId.length() == 0) { AdLog.info("ad", "无原生自渲染广告ID"); if (ADNativeCustomListener.class.isInstance(listener)) { listener.onError(new ADError(-1, "无原生自渲染广告ID")); return; } }
        if (container == null) { Exception e = new Exception("广告容器不能为null"); if (ADNativeCustomListener.class.isInstance(listener)) listener.onError(new ADError(-1, e.getMessage())); AdLog.error("ad", "adnativecustom.precondition", e); return; }
        // When autoShow is false the container stays hidden after loading until setVisible(true)
        // is called, which also reports the show.
        if (!autoShow) setVisible(false);
        if (nativeAd != null) { if (isReport) AdReporter.reportRequest(activity, 5, posId); nativeAd.loadData(loadCount); }
        else if (ADNativeCustomListener.class.isInstance(listener)) listener.onError(new ADError(-1, "未创建对象"));
    }

    @Override
    public final void setVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
            // A show is reported on every call with visible true, so repeated calls report
            // repeatedly.
            if (visible && isReport) AdReporter.reportShow(activity, 1, 5, posId);
        }
    }

    public NativeADEventListener eventListener = new NativeADEventListener() {

        @Override public void onADStatusChanged() { }
        @Override public void onADExposed() { }

        @Override public void onADClicked() {
            if (ADNativeCustomListener.class.isInstance(listener)) { listener.onClicked(); }
            if (isReport) AdReporter.reportClick(activity, 5, posId);
        }

        // Render-time errors are only logged and reported; the listener is not told.
        @Override public void onADError(AdError adError)  {
            AdLog.error("ad", "adnativecustom.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
            if (isReport) AdReporter.reportError(activity, 5, posId, adError.getErrorMsg());
        }
    };

    @Override
    public final void destroy() {
        try {
            // In window mode the container itself is detached from its parent; otherwise only its
            // children are cleared. The finally block releases the ads even if view removal
            // throws.
            if (container != null) { container.removeAllViews(); if (isWindow) { ViewGroup p = (ViewGroup) container.getParent(); if (p != null) p.removeView(container); } }
        } catch (Exception e) { AdLog.error("ad", "destory", e); } finally { releaseAds(); }
    }

    /**
     * Synchronized with renderAds, so releasing the old ads and filling in new ones cannot
     * interleave.
     */
    private synchronized void releaseAds() {
        if (ads != null) { try { for (NativeUnifiedADData ad : ads) { if (ad != null) { ad.destroy(); } } ads.clear(); } catch (Exception e) { AdLog.error("ad", "destroy", e); } }
    }

    public final class NativeLoadListener implements NativeADUnifiedListener {

        @Override public void onADLoaded(final List<NativeUnifiedADData> list) {
            // Rendering creates and attaches views, so it is posted to the main thread whatever
            // thread delivers this callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() { renderAds(list); } });
        }

        @Override public void onNoAD(AdError adError) {
            AdLog.error("ad", "adnativecustom.onNoAD", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
            if (isReport) AdReporter.reportError(activity, 5, posId, adError.getErrorMsg());
            if (ADNativeCustomListener.class.isInstance(listener)) { listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg())); }
        }
    }

    private synchronized void renderAds(List<NativeUnifiedADData> list) {
        // A new load replaces the previous ads: they are destroyed before the new list is shown.
        releaseAds();
        try {
            // A null activity throws here. The outer catch logs it after the listener has been
            // told.
            checkActivity();
            if (container != null && autoShow) { container.setVisibility(View.VISIBLE); }
            if (container != null && container.getChildCount() > 0) container.removeAllViews();
            // The ads are copied into this object's own list, so removals made by the close button
            // do not change the list passed in.
            if (ads == null) { ads = list; } else { ads.clear(); ads.addAll(list); }
            if (isReport) AdReporter.reportExpose(activity, 5, posId);
            if (container != null) {
                LinearLayout ll = null;
                // More than one ad is stacked in a vertical layout, wrapped in a ScrollView in
                // window mode. A single ad goes straight into the container.
                if (ads.size() > 1) {
                    ll = new LinearLayout(activity);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isWindow) {
                        ScrollView sv = new ScrollView(activity);
                        container.addView(sv);
                        sv.addView(ll, params);
                    } else {
                        container.addView(ll, params);
                    }
                }
                for (NativeUnifiedADData ad : ads) {
                    ViewGroup iv = null;
                    // Video ads use the two-image template and show the static image. Unsupported
                    // types are logged and skipped, but onSuccess below still fires.
                    if (ad.getAdPatternType() == AdPatternType.NATIVE_3IMAGE) {
                        AdNative3Image i3 = new AdNative3Image(activity);
                        i3.setText(ad.getDesc());
                        i3.setTitle(ad.getTitle());
                        i3.setImages(ad.getImgList());
                        i3.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        i3.actionButton.setVisibility(View.GONE);
                        iv = i3;
                    } else if (ad.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT || ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        AdNative2Image2Text i2 = new AdNative2Image2Text(activity);
                        i2.setTitle(ad.getTitle());
                        i2.setText(ad.getDesc());
                        i2.setBigImage(ad.getImgUrl());
                        i2.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        i2.videoFrame.setVisibility(View.GONE);
                        i2.bigImage.setVisibility(View.VISIBLE);
                        i2.actionButton.setVisibility(View.GONE);
                        iv = i2;
                    } else if (ad.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT) {
                        AdNative1Image2Text i1 = new AdNative1Image2Text(activity);
                        i1.setBigImage(ad.getIconUrl());
                        i1.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                        i1.setTitle(ad.getTitle());
                        i1.setText(ad.getDesc());
                        i1.actionButton.setVisibility(View.GONE);
                        iv = i1;
                    } else {
                        AdLog.warn("ad", "不支持的原生广告模板类型：" + ad.getAdPatternType());
                    }
                    if (iv != null) {
                        // 显示容器
                        NativeAdContainer nac = new NativeAdContainer(activity);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT. Positive values are dp.
                        // Zero or other negatives keep the defaults: full width and wrap-content
                        // height.
                        if (width == -1) params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        else if (width == -2) params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        else if (width > 0) params.width = DensityUtils.dpToPx(activity, width);
                        if (height == -1) params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        else if (height == -2) params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        else if (height > 0) params.height = DensityUtils.dpToPx(activity, height);
                        iv.setBackgroundResource(android.R.color.white);
                        if (ll == null) container.addView(nac, params); else ll.addView(nac, params);

                        // 点击事件
                        List<View> cl = new ArrayList<>();
                        // Only the template view is registered as clickable. The close button is
                        // not in this list.
                        cl.add(iv);

                        // 添加到容器
                        nac.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        if (canClosed) {
                            TextView closeButton = new TextView(activity);
                            closeButton.setTextColor(Color.WHITE);
                            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            closeButton.setText("╳");
                            closeButton.setGravity(Gravity.CENTER);
                            // Black at alpha 0x4D, that is 77/255, about 30% opacity.
                            int bgc = Color.parseColor("#4D000000");
                            GradientDrawable gd = new GradientDrawable(); gd.setShape(GradientDrawable.OVAL); gd.setColor(bgc); gd.setCornerRadius(DensityUtils.dpToPx(activity, 15.0F));
                            // setBackground exists only from API 16; older devices need the
                            // deprecated setter.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) { closeButton.setBackground(gd); } else { closeButton.setBackgroundDrawable(gd); }
                            // A 30dp square pinned to the top-right with 2dp margins.
                            int size = DensityUtils.dpToPx(activity, 30.0F);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size); layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                            layoutParams.topMargin = DensityUtils.dpToPx(activity, 2.0F);
                            layoutParams.rightMargin = DensityUtils.dpToPx(activity, 2.0F);
                            nac.addView(closeButton, layoutParams);
                            // The listener gets the NativeAdContainer, which holds the template and
                            // the close button, so closing removes both.
                            closeButton.setOnClickListener(new CloseButtonListener(nac, ad));
                        }
                        // Binding happens after the views are in place, and each ad gets the same
                        // event listener.
                        ad.bindAdToView(activity, nac, null, cl);
                        ad.setNativeAdEventListener(eventListener);
                        // This runs once per rendered ad, so a show is reported once per ad.
                        if (autoShow) setVisible(true);
                    }
                }
                if (ADNativeCustomListener.class.isInstance(listener) && nativeAd != null) listener.onSuccess();
            } else {
                if (ADNativeCustomListener.class.isInstance(listener) && nativeAd != null) { listener.onError(new ADError(-1, "广告容器为null")); }
                // With no container the loaded ads are released at once.
                try { destroy(); } catch (Exception e) { e.printStackTrace(); }
            }
        } catch (Exception e) { AdLog.error("ad", "addAd", e); }
    }

    /**
     * Its container field hides the outer class's container, so inside onClick that name means the
     * template view.
     */
    public final class CloseButtonListener implements View.OnClickListener {
        public ViewGroup container;
        public NativeUnifiedADData adData;
        public CloseButtonListener(ViewGroup adc, NativeUnifiedADData ad) { container = adc; adData = ad; }
        @Override public void onClick(View v) {
            try {
                if (container != null && ads != null && adData != null) {
                    // The index is taken before removal, so it is the ad's position in the list as
                    // it was rendered.
                    if (listener != null) listener.onClose(ads.indexOf(adData), container);
                    if (ads.remove(adData)) {
                        // Closing the last remaining ad tears down the whole display.
                        if (ads.size() == 0) { destroy(); } else {
                            ViewGroup pv = (ViewGroup) container.getParent();
                            if (pv.getChildCount() > 0) { pv.removeView(container); }
                            else { destroy(); }
                        }
                    }
                }
            } catch (Exception e) { AdLog.error("ad", "adnativecustom.closedClick", e); try { destroy(); } catch (Exception ex) { ex.printStackTrace(); } }
        }
    }

    private void checkActivity() {
        if (activity == null) {
            if (ADNativeCustomListener.class.isInstance(listener)) listener.onError(new ADError(-1, "Activity不能为null"));
            Exception e = new Exception("Activity不能为null");
            AdLog.error("ad", "adnativecustom.precondition", e);
            // checked exception thrown without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast lets a checked exception leave a method that does not declare it. The
     * RuntimeException return type lets callers write throw sneakyThrow(e), which ends that path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
