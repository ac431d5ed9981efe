package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Collections;

/**
 * Stand-in for GDT's reward video (see com.qq.e.comm.GdtStandIn): a load keeps for EXPIRE_MILLIS
 * (elapsedRealtime clock); showAD plays it (the context must be an Activity), then rewards, once
 * the app's server has been told when verification options are set (GdtStandIn.verifyReward). It
 * downloads no app, so it has no app info url.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, posId, listener);
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (GdtStandIn.isEmpty(posId)) {
                listener.onError(GdtStandIn.emptySlot());
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + GdtStandIn.EXPIRE_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public String getApkInfoUrl() {
        return null;
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        final String transId = posId + "-" + expireTimestamp;
        GdtStandIn.playVideo((Activity) context, "GDT reward video " + posId, listener::onADClick, () -> GdtStandIn.verifyReward(options, transId, () -> {
            listener.onReward(Collections.singletonMap("transId", (Object) transId));
            listener.onVideoComplete();
        }), listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
    }
}
