package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle's ad loader (see TTAdSdk): each load answers on the main thread with plain
 * stand-in ads, or with onError for a slot without an id.
 */
public class TTAdNative {
    private final Context context;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        PangleStandIn.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) listener.onError(PangleStandIn.EMPTY_SLOT, "empty code id");
            else listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    /** The stand-in answers at once, well within any timeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        loadSplashAd(slot, listener);
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        PangleStandIn.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PangleStandIn.EMPTY_SLOT, "empty code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This stub always delivers max(1, adCount) ads, for example 3 for a count of 3 and 1
            // for a count of 0, whereas Pangle's server may fill fewer than asked.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PangleStandIn.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PangleStandIn.EMPTY_SLOT, "empty code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
