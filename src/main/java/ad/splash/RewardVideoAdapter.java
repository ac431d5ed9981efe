/*
 * Wraps the ad SDK's RewardVideoAD behind the AReward contract and works through several ad ids in
 * turn. splitIds splits the slot's posId on '-', and loadVideo requests the current id. On each
 * failure the inner RewardVideoListener moves to the next id, and it tells the listener of an
 * error only when the list is used up. loadAd reuses a loaded ad that has not been shown and is
 * more than a second from expiry, showing it at once when autoShow is set; otherwise it restarts
 * from the first id. The shared loaded flag and videoAd, set by loadVideo and the callbacks, gate
 * showAd and getExpireTimestamp.
 */
package ad.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADRewardListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AReward;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class RewardVideoAdapter extends AReward {
    /**
     * Id of the request in flight or last loaded; every report uses it, so it must change only
     * after the failure of the previous id has been reported.
     */
    public String currentId = "";

    /**
     * Ids parsed from the slot by splitIds, in order; null when the slot's posId is empty.
     */
    public List<String> adIds;
    public boolean loaded;
    /**
     * Set when the SDK reports the video material downloaded, and reset by each loadVideo.
     */
    public boolean cached;

    public RewardVideoAD videoAd;

    public RewardVideoAdapter(Activity activity, boolean autoShow, String target, ADRewardListener listener, AdSlot2 slot) {
        this.slot = slot;
        this.activity = activity;
        this.listener = listener;
        this.autoShow = autoShow;
        this.target = target;
        // The listener hears of the error before the checked Exception is thrown through
        // sneakyThrow, which the constructor does not declare.
        if (!ActivityChecker.isRunning(activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception e = new Exception("Activity is not running");
            AdLog.error("ad", "adreward.precondition", e);
            throw sneakyThrow(e);
        }

        String adId = this.slot.posId;
        // An empty id only notifies the listener; construction goes on, and splitIds later leaves
        // currentId empty.
        if (adId == null || adId.length() == 0) {
            AdLog.info("ad", "激励广告ID空");
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "激励广告ID空"));
            }
        }

        this.isReport = ADShow.isReporting(activity);
        // Without autoShow, currentId stays empty until loadAd splits the ids; every path in
        // loadAd that starts a request calls splitIds first.
        if (this.autoShow) {
            this.splitIds();
        }
    }

    public final class RewardVideoListener implements RewardVideoADListener {
        /**
         * 激励视频加载成功
         */
        @Override
        public final void onADLoad() {
            RewardVideoAdapter.this.loaded = true;
            if (RewardVideoAdapter.this.isReport) {
                AdReporter.reportLoad(RewardVideoAdapter.this.activity, 8, RewardVideoAdapter.this.currentId);
            }
            if (RewardVideoAdapter.this.listener != null) {
                RewardVideoAdapter.this.listener.onSuccess();
            }
        }

        /**
         * * 激励视频被点击
         */
        @Override
        public final void onADClick() {
            // Clicks are only reported; the listener receives no click callback here.
            if (RewardVideoAdapter.this.isReport) {
                AdReporter.reportClick(RewardVideoAdapter.this.activity, 8, RewardVideoAdapter.this.currentId);
            }
        }

        /**
         * 激励视频触发激励
         */
        @Override
        public final void onReward(Map<String, Object> info) {
            AdLog.info("ad", "激励广告激励发放");
            // The reward reaches the listener only while an ad object, the activity and a listener
            // are all present.
            if (RewardVideoAdapter.this.videoAd != null && RewardVideoAdapter.this.activity != null && RewardVideoAdapter.this
                    .listener != null) {
                RewardVideoAdapter.this.listener.onReward();
            }

        }

        /**
         * * 广告播放完毕
         */
        @Override
        public final void onVideoComplete() {
            AdLog.debug("ad", "激励广告播放完成");
            if (RewardVideoAdapter.this.listener != null) {
                RewardVideoAdapter.this.listener.onComplete();
            }
        }

        /**
         * 激励视频被关闭
         */
        @Override
        public final void onADClose() {
            if (RewardVideoAdapter.this.listener != null) {
                RewardVideoAdapter.this.listener.onClose();
            }
        }

        /**
         * 广告被展示
         */
        @Override
        public final void onADShow() {
            AdLog.debug("ad", "激励广告显示");
        }

        /**
         * 广告曝光
         */
        @Override
        public final void onADExpose() {
            AdLog.debug("ad", "激励广告曝光");
        }

        /**
         * 加载错误
         */
        @Override
        public final void onError(AdError adError) {
            // Moving through the list: with ids a-b-c, a failure on a loads b and a failure on b
            // loads c. A failure on c finds no next id and ends in the first branch.
            String nextId = RewardVideoAdapter.this.getNextId();
            if (TextUtils.isEmpty(nextId)) {
                if (adError == null) {
                    AdLog.error("ad", "adreward.onADError", new Exception("曝光错误"));
                } else {
                    AdLog.error("ad", "adreward.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
                }
                RewardVideoAdapter.this.reportFailure(adError.getErrorMsg());
                if (RewardVideoAdapter.this.videoAd != null && RewardVideoAdapter.this.activity != null && RewardVideoAdapter.this.listener != null) {
                    RewardVideoAdapter.this.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                }
            } else {
                if (adError == null) {
                    AdLog.error("ad", "adreward.onADError", new Exception("曝光错误,next:" + RewardVideoAdapter.this.currentId));
                } else {
                    AdLog.error("ad", "adreward.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg() + ",next:" + RewardVideoAdapter.this.currentId));
                }
                // The failure is reported before currentId moves on, so it is charged to the id
                // that failed. The listener is not told of this failure, because another id is
                // still to be tried.
                RewardVideoAdapter.this.reportFailure(adError.getErrorMsg());
                RewardVideoAdapter.this.currentId = nextId;
                RewardVideoAdapter.this.loadVideo();
            }

        }

        /**
         * 视频素材下载完成
         */
        @Override
        public final void onVideoCached() {
            RewardVideoAdapter.this.cached = true;
        }
    }

    @Override
    public final void loadAd() {
        this.loadAd(this.autoShow);
    }

    @Override
    public final void loadAd(boolean autoShow) {
        this.autoShow = autoShow;
        if (!ActivityChecker.isRunning(this.activity)) {
            this.reportFailure("Activity is not running");
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }
        } else {
            if (this.loaded && this.videoAd != null) {
                if (!this.videoAd.hasShown()) {
                    // The reuse check requires the ad to be loaded, unshown and valid for more
                    // than another second. For example, with expiry 50000 and elapsedRealtime
                    // 49500, 49500 is not below 49000, so the ad is reloaded.
                    if (SystemClock.elapsedRealtime() < this.videoAd.getExpireTimestamp() - 1000L) {
                        // Without autoShow, a still-usable ad is kept and nothing is requested,
                        // leaving the caller to call showAd.
                        if (autoShow) {
                            this.videoAd.showAD();
                            this.reportShow();
                        }
                        return;
                    }

                    // An ad that has expired or been shown is never reused; loading restarts from
                    // the first id of the list.
                    this.splitIds();
                    this.loadVideo();
                    return;
                }

                this.splitIds();
                this.loadVideo();
            } else {
                this.splitIds();
                this.loadVideo();
            }
        }
    }

    @Override
    public final Date getExpireTimestamp() {
        return this.videoAd != null && this.loaded ? new Date(System.currentTimeMillis() + this.videoAd.getExpireTimestamp() - SystemClock.elapsedRealtime()) : null;
    }

    @Override
    public final boolean showAd() {
        if (!ActivityChecker.isRunning(this.activity)) {
            AdLog.error("ad", "adreward.show", new Exception("Activity is not running"));
            this.reportFailure("show -> Activity is not running");
            return false;
        } else if (this.videoAd != null && this.loaded && !this.videoAd.hasShown() && SystemClock.elapsedRealtime() < this.videoAd.getExpireTimestamp() - 1000L) {
            this.videoAd.showAD();
            this.reportShow();
            return true;
        } else {
            return false;
        }
    }

    private void loadVideo() {
        // loaded and cached are cleared together with the new ad object, so showAd returns false
        // until onADLoad fires for this request.
        this.videoAd = new RewardVideoAD(this.activity, this.currentId, new RewardVideoAdapter.RewardVideoListener());
        this.loaded = false;
        this.cached = false;
        if (this.isReport) {
            AdReporter.reportRequest(this.activity, 8, this.currentId);
        }

        this.videoAd.loadAD();
    }

    private void reportFailure(String reason) {
        if (this.isReport) {
            AdReporter.reportError(this.activity, 8, this.currentId, reason);
        }
    }

    private void reportShow() {
        if (this.isReport) {
            AdReporter.reportShow(this.activity, 1, 8, this.currentId);
        }
    }

    // The slot holds several ad ids separated by '-'; the first one is tried first.
    private void splitIds() {
        this.currentId = "";
        String adId = this.slot.posId;
        if (TextUtils.isEmpty(adId)) {
            this.adIds = null;
            AdLog.error("ad", "激励视频广告ID空", new Exception("1->8-> null"));
        } else {
            // For "a-b" this yields the list [a, b] and starts at a.
            String[] ids = adId.split("-");
            this.adIds = new ArrayList<>(Arrays.asList(ids));
            this.currentId = this.adIds.get(0);
        }

    }

    private String getNextId() {
        if (!TextUtils.isEmpty(this.currentId) && this.adIds != null) {
            // The next id is the one after the current id's position in the list. At the last
            // position, or when the current id is not in the list, the result is empty and onError
            // gives up.
            int pos = this.adIds.indexOf(this.currentId);
            return pos >= 0 && pos < this.adIds.size() - 1 ? this.adIds.get(pos + 1) : "";
        } else {
            return "";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
