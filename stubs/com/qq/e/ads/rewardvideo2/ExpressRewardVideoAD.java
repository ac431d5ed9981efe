package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Collections;

/**
 * Stand-in for GDT's express reward video (see com.qq.e.comm.GdtStandIn): as RewardVideoAD, with
 * checkValidity telling a shown or expired ad from a valid one; showAD(null) shows it over the
 * context it was made with.
 */
public class ExpressRewardVideoAD {
    private final Context context;
    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private long expireTimestamp;
    private boolean shown;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (GdtStandIn.isEmpty(posId)) {
                listener.onError(GdtStandIn.emptySlot());
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + GdtStandIn.EXPIRE_MILLIS;
            listener.onAdLoaded();
            // onVideoCached follows onAdLoaded at once here with no video downloaded, whereas GDT
            // reports the video cached only after it has actually fetched it.
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        if (shown) return VideoAdValidity.HAS_SHOWN;
        return SystemClock.elapsedRealtime() < expireTimestamp ? VideoAdValidity.VALID : VideoAdValidity.OVERDUE;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD(Activity activity) {
        shown = true;
        GdtStandIn.playVideo(activity != null ? activity : (Activity) context, "GDT express reward video " + posId,
                listener::onClick, () -> {
                    listener.onReward(Collections.singletonMap("transId", (Object) (posId + "-" + expireTimestamp)));
                    listener.onVideoComplete();
                }, listener::onClose);
        listener.onShow();
        listener.onExpose();
    }
}
