package com.umeng.analytics.provb.v.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reward.ImageLoader;
import sdk.ads.core.util.DensityUtils;

/** The parts the template views share: images by URL, text lines, sizes in dp. */
final class AdViews {

    private AdViews() {
    }

    static void image(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(view.getContext()).load(url).into(view);
        }
    }

    /** The network's ad mark; the gdt.logoUrl setting says where it is served. */
    static void logo(ImageView view, String url) {
        image(view, System.getProperty("gdt.logoUrl", url));
    }

    static TextView text(Context context, float sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setSingleLine(false);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** The small action button of a template, for the caller to hide or keep. */
    static TextView action(Context context) {
        TextView view = text(context, 12, Color.WHITE);
        view.setText("查看详情");
        view.setBackgroundColor(Color.rgb(40, 120, 230));
        int pad = dp(context, 4);
        view.setPadding(2 * pad, pad, 2 * pad, pad);
        return view;
    }

    static ImageView logoView(Context context) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 24), dp(context, 12)));
        return view;
    }

    /** The views side by side. */
    static LinearLayout row(Context context, View... views) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (View view : views) row.addView(view);
        return row;
    }

    static int dp(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    static int color(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }
}
