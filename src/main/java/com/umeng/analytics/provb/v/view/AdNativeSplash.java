/*
 * Shows a native ad image as a splash with its own countdown. Attaching to a window reports the
 * time left and posts a one-second Runnable on the view. Each run lowers secondsLeft and reports
 * it again until it reaches zero and calls end. Detaching cancels the Runnable. A tap on the skip
 * view also calls end, and the ended flag makes sure onDismissed is reported once.
 */
package com.umeng.analytics.provb.v.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.umeng.analytics.provb.h.ADSplashListener;

/**
 * A native ad shown as a splash: its image fills the view, which counts 5 s down from when it
 * appears (onTick each second) and ends with onDismissed then, or when the skip view is tapped.
 */
public class AdNativeSplash extends FrameLayout {
    private static final int SHOW_SECONDS = 5;

    private final ImageView image;
    private View skipView;
    private ADSplashListener listener;
    /**
     * Kept across detach, so reattaching resumes from the remaining seconds instead of restarting
     * at 5.
     */
    private int secondsLeft = SHOW_SECONDS;
    private boolean ended;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Trace: attach ticks 5000, then 4000, 3000, 2000 and 1000 at one-second steps, and
            // the next run reaches 0 and dismisses at 5 s.
            secondsLeft--;
            if (secondsLeft <= 0) {
                end();
                return;
            }
            if (listener != null) listener.onTick(secondsLeft * 1000L);
            postDelayed(this, 1000);
        }
    };

    public AdNativeSplash(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stretched to the view, or cropped to keep its proportions. */
    public void setImageScaleType(boolean stretch) {
        image.setScaleType(stretch ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
        if (skipView != null) skipView.setOnClickListener(v -> end());
    }

    public void setListener(ADSplashListener listener) {
        this.listener = listener;
    }

    public void setImage(String url) {
        AdViews.image(image, url);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once ended, reattaching neither shows the skip view nor restarts the count.
        if (ended) return;
        if (skipView != null) skipView.setVisibility(VISIBLE);
        if (listener != null) listener.onTick(secondsLeft * 1000L);
        // Removing before posting keeps repeated attaches from running two countdowns at once.
        removeCallbacks(countDown);
        postDelayed(countDown, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(countDown);
        super.onDetachedFromWindow();
    }

    private void end() {
        if (ended) return;
        ended = true;
        removeCallbacks(countDown);
        if (listener != null) listener.onDismissed();
    }
}
