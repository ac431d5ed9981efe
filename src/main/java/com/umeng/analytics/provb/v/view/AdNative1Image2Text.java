/*
 * Builds a horizontal native ad card in code. A 64 dp cropped image sits at the left, beside a
 * column of the title, up to two lines of text, and a row with the ad mark and the action button.
 * The setters fill the card after construction. Images load through AdViews, so an empty URL
 * leaves that image as it was.
 */
package com.umeng.analytics.provb.v.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Native template: an image at the left; title, text, the ad mark and an action button beside it. */
public class AdNative1Image2Text extends LinearLayout {
    public final View actionButton;

    private final ImageView image;
    private final ImageView logo;
    private final TextView title;
    private final TextView text;

    public AdNative1Image2Text(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = AdViews.dp(context, 8);
        setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(AdViews.dp(context, 64), AdViews.dp(context, 64)));
        title = AdViews.text(context, 15, Color.DKGRAY);
        text = AdViews.text(context, 12, Color.GRAY);
        logo = AdViews.logoView(context);
        actionButton = AdViews.action(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setPadding(pad, 0, 0, 0);
        column.addView(title);
        column.addView(text);
        column.addView(AdViews.row(context, logo, actionButton));
        // Width 0 with weight 1 gives the column all the width left after the 64 dp image and the
        // padding.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setBigImage(String url) {
        AdViews.image(image, url);
    }

    /**
     * AdViews.logo loads the gdt.logoUrl system property instead of url whenever that property is
     * set.
     */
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
