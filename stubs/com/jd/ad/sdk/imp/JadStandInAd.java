package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Shared part of the JD ad stand-ins (see com.jd.ad.sdk.JadYunSdk): loadAd answers on the main
 * thread with load success and a plain rendered view (or a load failure for an empty placement
 * id); the view reports its exposure when it appears and a click when tapped.
 */
public abstract class JadStandInAd {
    public static final int EMPTY_PLACEMENT = 1;
    protected final Activity activity;
    protected final JadPlacementParams params;
    protected final JadListener listener;
    protected TextView view;
    protected boolean destroyed;

    protected JadStandInAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (TextUtils.isEmpty(params.placementId)) {
                listener.onAdLoadFailed(EMPTY_PLACEMENT, "empty placement id");
                return;
            }
            listener.onAdLoadSuccess();
            view = new TextView(activity);
            view.setText("JD ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(200, 30, 40));
            view.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> listener.onAdClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdExposure();
                    onExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdRenderSuccess(view);
        });
    }

    /** Called after each exposure. */
    protected void onExposed() {
    }

    protected void dismiss() {
        if (!destroyed) listener.onAdDismissed();
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
