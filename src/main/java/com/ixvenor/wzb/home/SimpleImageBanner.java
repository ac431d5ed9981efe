/*
 * Supplies the pages and titles for an indicator banner of ItemInfo entries. Each page is an image
 * as wide as the screen, loaded from the entry's label, and the title shown for a page is the
 * entry's value.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djtx.gold.R;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import app.reward.ImageLoader;
import d.o.a.adapter.ItemInfo;
import app.reward.core.util.ViewUtil;

public class SimpleImageBanner extends BaseIndicatorBanner<ItemInfo, SimpleImageBanner> {

    /**
     * Grey fill shown in place of an image when an entry has no URL.
     */
    ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor("#555555"));

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public View onCreateItemView(int position) {
        View itemView = View.inflate(context, R.layout.item_banner_image, null);
        ImageView iv = ViewUtil.find(itemView, R.id.iv);
        ItemInfo info = list.get(position);
        int w = displayMetrics.widthPixels;
        // The height is two fifths of the screen width, so 1080 px wide gives 432 px; CENTER_CROP
        // fills that box by cropping the image.
        int h = (int) (w * 2 * 1.0f / 5);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        String url = info.label;
        // TextUtils.isEmpty is true for both null and empty labels, and both fall back to the
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context).load(url).into(iv);
        }
        else {
            iv.setImageDrawable(placeholderDrawable);
        }
        return itemView;
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {
        ItemInfo info = list.get(position);
        tv.setText(info.value);
    }
}
