/*
 * Builds a vertical native ad card in code: title, an 80 dp row of up to three images, text, and a
 * row with the ad mark and the action button. The image row starts empty and is filled by
 * setImages. The other setters fill the text and the logo.
 */
package com.umeng.analytics.provb.v.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Native template: the title, three images in a row, the text, the ad mark and an action button. */
public class AdNative3Image extends LinearLayout {
    public final View actionButton;

    private final LinearLayout images;
    private final ImageView logo;
    private final TextView title;
    private final TextView text;

    public AdNative3Image(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AdViews.dp(context, 8);
        setPadding(pad, pad, pad, pad);
        title = AdViews.text(context, 15, Color.DKGRAY);
        addView(title);
        images = new LinearLayout(context);
        addView(images, new LayoutParams(LayoutParams.MATCH_PARENT, AdViews.dp(context, 80)));
        text = AdViews.text(context, 12, Color.GRAY);
        addView(text);
        logo = AdViews.logoView(context);
        actionButton = AdViews.action(context);
        addView(AdViews.row(context, logo, actionButton));
    }

    public void setImages(List<String> urls) {
        // Clearing first makes each call replace the previous images rather than add to them.
        images.removeAllViews();
        // Stops at the smaller of the list size and 3, and a null list adds nothing. Five URLs
        // give three images; two URLs give two images, each half the row's width.
        for (int i = 0; urls != null && i < urls.size() && i < 3; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            AdViews.image(image, urls.get(i));
        }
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
