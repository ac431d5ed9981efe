/*
 * Builds a vertical native ad card in code: title, text, then a 160 dp media area, then a row with
 * the ad mark and the action button. The media area stacks the cropped image and a black video
 * frame in one FrameLayout. bigImage and videoFrame are public so the caller can choose which one
 * shows. Setters fill the card afterwards, and an empty image URL changes nothing.
 */
package com.umeng.analytics.provb.v.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Native template: title and text over a large image (or the video frame in its place), the
 * ad mark and an action button below.
 */
public class AdNative2Image2Text extends LinearLayout {
    public final View actionButton;
    public final View videoFrame;
    public final View bigImage;

    private final ImageView image;
    private final ImageView logo;
    private final TextView title;
    private final TextView text;

    public AdNative2Image2Text(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AdViews.dp(context, 8);
        setPadding(pad, pad, pad, pad);
        title = AdViews.text(context, 15, Color.DKGRAY);
        text = AdViews.text(context, 12, Color.GRAY);
        addView(title);
        addView(text);
        FrameLayout media = new FrameLayout(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        // The same view as image, exposed as a plain View for callers that only toggle its
        // visibility.
        bigImage = image;
        videoFrame = new FrameLayout(context);
        videoFrame.setBackgroundColor(Color.BLACK);
        media.addView(bigImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, AdViews.dp(context, 160)));
        // Added after the image, so it draws on top of it. While both are visible, the black frame
        // hides the picture, so the caller must hide whichever one is unused.
        media.addView(videoFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, AdViews.dp(context, 160)));
        addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        logo = AdViews.logoView(context);
        actionButton = AdViews.action(context);
        addView(AdViews.row(context, logo, actionButton));
    }

    public void setBigImage(String url) {
        AdViews.image(image, url);
    }

    public void setLogoImage(String url) {
        AdViews.logo(logo, url);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}
