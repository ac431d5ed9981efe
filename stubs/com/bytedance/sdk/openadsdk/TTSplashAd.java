package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a Pangle splash ad (see TTAdSdk): a plain view that reports its show just after it
 * appears, a click when tapped, and its time over SHOW_MILLIS later.
 */
public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = PangleStandIn.adView(context, "Pangle splash");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
        // Reported once the view is on screen, after the app has set its listener.
        PangleStandIn.onShown(view, () -> PangleStandIn.post(() -> {
            if (listener == null) return;
            listener.onAdShow(view, 1);
            view.postDelayed(() -> listener.onAdTimeOver(), PangleStandIn.SHOW_MILLIS);
        }));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
