package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a Pangle template native ad (see TTAdSdk): render hands over a plain view, which
 * reports its show when it appears and a click when tapped.
 */
public class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        view = PangleStandIn.adView(context, "Pangle native");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
        PangleStandIn.onShown(view, () -> {
            if (listener != null) listener.onAdShow(view, 1);
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Render always succeeds in this stub and reports the slot's requested size, whereas Pangle's
     * template rendering can call onRenderFail.
     */
    public void render() {
        PangleStandIn.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, width, height);
        });
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
