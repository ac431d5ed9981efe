/*
 * Shows a native ad as a banner: a background image fills the frame, and over it sits a row of
 * square icons, a weighted title and text column, and a close glyph. The icon size comes from the
 * stored height, so setHeight has to run before setImages. Text size and colour setters let the
 * caller restyle the banner after it is built.
 */
package com.umeng.analytics.provb.v.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A native ad as a banner: its images (icons) at the left, title and text beside them, a close
 * button at the right, over a background image.
 */
public class AdNativeBanner extends FrameLayout {
    public final View closeButton;
    public final ImageView backgroundImage;

    private final LinearLayout images;
    private final TextView title;
    private final TextView text;
    /**
     * Height in px used to size the icons; it stays at 50 dp until setHeight is called.
     */
    private int height;

    public AdNativeBanner(Context context) {
        super(context);
        backgroundImage = new ImageView(context);
        addView(backgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        images = new LinearLayout(context);
        title = AdViews.text(context, 15, Color.DKGRAY);
        text = AdViews.text(context, 12, Color.GRAY);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_VERTICAL);
        texts.addView(title);
        texts.addView(text);
        // Width 0 with weight 1 lets the texts take the width left between the icons and the close
        // glyph.
        texts.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        TextView close = AdViews.text(context, 15, Color.GRAY);
        close.setText("╳");
        close.setGravity(Gravity.CENTER);
        closeButton = close;
        LinearLayout row = AdViews.row(context, images, texts, close);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = AdViews.dp(context, 4);
        row.setPadding(pad, pad, pad, pad);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        height = AdViews.dp(context, 50);
    }

    /** The banner's height in px; its images are square at that height. */
    public void setHeight(int height) {
        this.height = height;
        // This only raises the minimum height, and icons added earlier keep their old size.
        setMinimumHeight(height);
    }

    public void setImages(List<String> urls) {
        images.removeAllViews();
        // The 8 dp removed is the row's 4 dp top and bottom padding, floored at 0. At density 2
        // the default 100 px height gives 84 px icons.
        int size = Math.max(0, height - AdViews.dp(getContext(), 8));
        // Every URL gets an icon, with no cap. The list must not be null.
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(image, new LinearLayout.LayoutParams(size, size));
            AdViews.image(image, url);
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void setTitleFontSize(float size) {
        title.setTextSize(size);
    }

    public void setSubtitleFontSize(float size) {
        text.setTextSize(size);
    }

    public void setTitleColor(String color) {
        // A null or unparsable colour string falls back to dark grey; the subtitle falls back to
        // grey the same way.
        title.setTextColor(AdViews.color(color, Color.DKGRAY));
    }

    public void setSubtitleColor(String color) {
        text.setTextColor(AdViews.color(color, Color.GRAY));
    }

    public void setBigImage(int resId) {
        backgroundImage.setImageResource(resId);
    }
}
