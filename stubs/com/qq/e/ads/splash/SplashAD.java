package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.GdtStandIn;

/**
 * Stand-in for GDT's splash (see com.qq.e.comm.GdtStandIn): fetchAndShowIn puts a plain ad in the
 * container, ticks each second and ends after SHOW_MILLIS, or when the skip view is tapped.
 */
public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private long millisLeft = GdtStandIn.SHOW_MILLIS;
    private boolean dismissed;
    private View ad;

    /**
     * fetchDelay is ignored in this stub, which answers on the next main-thread turn, while GDT
     * takes it as the longest time to spend fetching the splash ad before giving up.
     */
    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this(activity, null, posId, listener, 0);
    }

    public void fetchAndShowIn(final ViewGroup container) {
        GdtStandIn.post(() -> {
            if (GdtStandIn.isEmpty(posId)) {
                listener.onNoAD(GdtStandIn.emptySlot());
                return;
            }
            ad = GdtStandIn.adView(activity, "GDT splash " + posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (skipView != null) skipView.setOnClickListener(v -> dismiss());
            listener.onADLoaded(SystemClock.elapsedRealtime() + GdtStandIn.EXPIRE_MILLIS);
            listener.onADPresent();
            listener.onADExposure();
            tick();
        });
    }

    private void tick() {
        if (dismissed) return;
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisLeft);
        millisLeft -= 1000;
        ad.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }
}
