package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.GdtStandIn;

/**
 * Stand-in for GDT's banner (see com.qq.e.comm.GdtStandIn): loadAD shows a plain ad with a close
 * button in this view. The stand-in's ad does not change, so there is nothing to refresh.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The interval is ignored in this stub, unlike GDT's banner, which reloads its ad every given
     * number of seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (destroyed) return;
            if (GdtStandIn.isEmpty(posId)) {
                listener.onNoAD(GdtStandIn.emptySlot());
                return;
            }
            removeAllViews();
            TextView ad = GdtStandIn.adView(getContext(), "GDT banner " + posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView close = new TextView(getContext());
            close.setText("╳");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            listener.onADReceive();
            GdtStandIn.onShown(this, listener::onADExposure);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
