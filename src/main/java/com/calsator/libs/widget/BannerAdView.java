/*
 * A FrameLayout stacking an image, a centred title and a top-end close label, filled from one
 * FlashBean by loadAd(). loadAd() sets the title, starts an asynchronous image load, wires the
 * close and tap handlers to the listener and reports ready; a tap then opens the bean's links
 * through open(). setAdParameter() may fix the image to the host's accepted size.
 */
package com.calsator.libs.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.sdkconfig.SdkEffectConfig;

import java.util.List;

/**
 * Shows one house-ad creative: its image and title, and a close button unless hidden. A tap
 * opens the deep link, else the landing page.
 */
public class BannerAdView extends FrameLayout {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView closeView;
    public AdParameter adParameter;
    public List<SdkEffectConfig> sdkEffectConfigs;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 244, 214));
        // 50 dp in pixels; at density 3.0 that is 150 px, truncated by the int cast.
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(51, 51, 51));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        // Added last, so it draws above the image and the title.
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** The image takes the accepted image size when one is given. */
    public void setAdParameter(AdParameter adParameter) {
        this.adParameter = adParameter;
        // Both sides must be positive; otherwise the image keeps MATCH_PARENT width and
        // WRAP_CONTENT height.
        if (adParameter != null && adParameter.getImgAcceptedWidth() > 0 && adParameter.getImgAcceptedHeight() > 0) {
            imageView.setLayoutParams(new LayoutParams(adParameter.getImgAcceptedWidth(), adParameter.getImgAcceptedHeight(), Gravity.CENTER));
        }
    }

    public void setSdkEffectConfigs(List<SdkEffectConfig> sdkEffectConfigs) {
        this.sdkEffectConfigs = sdkEffectConfigs;
    }

    public void loadAd(final FlashBean bean, boolean hideClose, final QYBannerListener listener) {
        titleView.setText(bean.title);
        // An empty URL skips loading, leaving whatever image the view already shows.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            Glide.with(getContext()).load(bean.imgUrl).into(imageView);
        }
        // listener must be non-null: both handlers call it, and onAdReady is called at once below.
        // A second loadAd replaces both handlers.
        closeView.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(v -> listener.onAdClose());
        setOnClickListener(v -> {
            listener.onAdClick();
            open(bean);
        });
        // Called as soon as the load starts, before Glide delivers the image.
        listener.onAdReady();
    }

    private void open(FlashBean bean) {
        // Deep link first, landing page as fallback; empty links are skipped, and if no activity
        // handles either, the tap opens nothing.
        for (String link : new String[]{bean.deepLink, bean.ldp}) {
            if (TextUtils.isEmpty(link)) continue;
            try {
                // NEW_TASK lets the view's context start the activity even when it is not an
                // Activity; the return stops at the first link that launches.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (ActivityNotFoundException e) {
                // try the next link
            }
        }
    }
}
