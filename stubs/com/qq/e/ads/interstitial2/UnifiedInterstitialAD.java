package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.GdtStandIn;

/**
 * Stand-in for GDT's interstitial (see com.qq.e.comm.GdtStandIn): once loaded, show and
 * showAsPopupWindow open a dialog with a plain ad; closing it (back, or close()) is its close.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (GdtStandIn.isEmpty(posId)) {
                listener.onNoAD(GdtStandIn.emptySlot());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public int getAdPatternType() {
        return GdtStandIn.patternType(posId);
    }

    /**
     * This setter and the next two ignore their argument in this stub, whereas GDT's interstitial
     * uses them for its video's events and playback.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (!loaded || dialog != null) return;
        dialog = new Dialog(activity);
        View view = GdtStandIn.adView(activity, "GDT interstitial " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            listener.onADClosed();
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showAsPopupWindow() {
        show(activity);
    }

    public void showAsPopupWindow(Activity activity) {
        show(activity);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }
}
