/*
 * Wraps the ad SDK's express reward video in the ARewardNative contract. loadAd builds a fresh
 * ExpressRewardVideoAD, and its events arrive in the inner ExpressRewardCallback, which sets the
 * shared loaded flag and passes results to the ADRewardListener. A failed load is retried on the
 * Handler by retryTask after retryDelay milliseconds, using the same ad object, and the listener
 * hears of an error only once loadCount reaches 3. showAd and getExpireTimestamp read the loaded
 * flag and expressAd that those callbacks set, so neither gives a result until a load has
 * succeeded. When isReport is on, requests, loads, shows, clicks and errors also go to AdReporter.
 */
package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADRewardListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.ARewardNative;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;

import java.util.Date;
import java.util.Map;

public final class ExpressRewardAdapter extends ARewardNative {
    /**
     * Set only by onAdLoaded and cleared at the start of every loadAd; showAd and
     * getExpireTimestamp refuse to act while it is false.
     */
    public boolean loaded;
    public String posId;
    public String posKey;

    public Handler handler;
    /**
     * Number of load attempts in the current cycle, starting at 1; onError compares it with 3 to
     * decide between retrying and giving up.
     */
    public int loadCount;
    public long loadTime;
    public long retryDelay;
    public int slotIndex;
    public Runnable retryTask;
    public ExpressRewardVideoAD expressAd;

    public ExpressRewardAdapter(Activity activity, String target, ADRewardListener listener, AdSlot2 slot) {
        this.posId = "";
        this.loadCount = 1;
        // The no-argument Handler binds to the Looper of the constructing thread, so retries run
        // there and the adapter must be built on a thread that has one.
        this.handler = new Handler();
        this.retryDelay = 20000L;
        this.slotIndex = -1;
        // Retries loading the ad after a failed attempt.
        this.retryTask = new Runnable() {
            @Override
            public final void run() {
                // The activity is checked again here because the retry runs only after the delay
                // has passed. A retry counts as a new attempt and calls loadAD on the same
                // expressAd rather than building a new one.
                if (ActivityChecker.isRunning(ExpressRewardAdapter.this.activity)) {
                    if (ExpressRewardAdapter.this.expressAd != null) {
                        ++ExpressRewardAdapter.this.loadCount;
                        AdLog.info("ad", "nativeLoadCount:" + ExpressRewardAdapter.this.loadCount);
                        if (ExpressRewardAdapter.this.isReport) {
                            AdReporter.reportRequest(ExpressRewardAdapter.this.activity, 15, ExpressRewardAdapter.this.posId);
                        }

                        ExpressRewardAdapter.this.expressAd.loadAD();
                    } else {
                        AdLog.info("ad", "no invalid pos id");
                    }
                } else {
                    AdLog.info("ad", "no invalid activiy");
                }

            }
        };
        this.slot = slot;
        this.activity = activity;
        this.listener = listener;
        this.target = target;
        // Fields are assigned before this check. When the activity is not running, the checked
        // Exception escapes through sneakyThrow, so callers receive it although the constructor
        // declares nothing.
        if (!ActivityChecker.isRunning(activity)) {
            Exception e = new Exception("Activity is not running");
            AdLog.error("ad", "adrewardnative.precondition", e);
            throw sneakyThrow(e);
        } else {
            this.isReport = ADShow.isReporting(activity);
            this.posId = slot.posId;
            this.slotIndex = slot.index;
        }
    }

    @Override
    public final void loadAd() {
        // Cancelling first means a retry posted by an earlier cycle can no longer fire, even when
        // this call then stops because the activity is gone.
        this.handler.removeCallbacks(this.retryTask);
        if (!ActivityChecker.isRunning(this.activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }

        } else {
            this.loaded = false;
            this.loadCount = 1;
            this.handler.removeCallbacks(this.retryTask);
            // Each cycle gets a new ad object and callback, and loadCount is back at 1, so the
            // retry budget restarts at three attempts.
            this.expressAd = new ExpressRewardVideoAD(this.activity, this.posId, new ExpressRewardCallback());
            if (this.isReport) {
                AdReporter.reportRequest(this.activity, 15, this.posId);
            }

            this.expressAd.loadAD();
        }
    }

    @Override
    public final boolean showAd() {
        if (this.loaded && this.expressAd != null) {
            try {
                // Only a VALID result shows the ad; any other validity value, or an exception from
                // the SDK, makes showAd return false.
                VideoAdValidity validity = this.expressAd.checkValidity();
                switch (validity) {
                    case VALID:
                        this.expressAd.showAD(null);
                        if (this.isReport) {
                            AdReporter.reportShow(this.activity, 1, 15, this.posId);
                        }
                        return true;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public final Date getExpireTimestamp() {
        // Treats the SDK's expiry as an elapsedRealtime value and converts it to wall-clock time
        // by adding the remaining interval to now. For example, with expiry 900000,
        // elapsedRealtime 300000 and current time T, the result is T plus 600000 ms. Returns null
        // until a load has succeeded.
        return this.expressAd != null && this.loaded ? new Date(System.currentTimeMillis() + this.expressAd.getExpireTimestamp() - SystemClock.elapsedRealtime()) : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class ExpressRewardCallback implements ExpressRewardVideoAdListener {

        @Override
        public final void onAdLoaded() {
            ExpressRewardAdapter.this.loaded = true;
            if (ExpressRewardAdapter.this.isReport) {
                AdReporter.reportLoad(ExpressRewardAdapter.this.activity, 15, ExpressRewardAdapter.this.posId);
            }

            // A success stops any pending retry and stamps posKey and loadTime with the current
            // wall-clock time before the listener hears of it.
            ExpressRewardAdapter.this.handler.removeCallbacks(ExpressRewardAdapter.this.retryTask);
            ExpressRewardAdapter.this.posKey = "k_" + System.currentTimeMillis();
            ExpressRewardAdapter.this.loadTime = System.currentTimeMillis();
            if (ExpressRewardAdapter.this.listener != null) {
                ExpressRewardAdapter.this.listener.onSuccess();
            }

        }

        @Override
        public final void onVideoCached() {
        }

        @Override
        public final void onShow() {
            AdLog.debug("ad", "模板视频显示");
        }

        @Override
        public final void onExpose() {
            AdLog.debug("ad", "模板视频曝光");
        }

        @Override
        public final void onReward(Map<String, Object> info) {
            AdLog.info("ad", "模板视频激励发放");
            if (ExpressRewardAdapter.this.listener != null) {
                ExpressRewardAdapter.this.listener.onReward();
            }

        }

        @Override
        public final void onClick() {
            if (ExpressRewardAdapter.this.isReport) {
                AdReporter.reportClick(ExpressRewardAdapter.this.activity, 15, ExpressRewardAdapter.this.posId);
            }

            if (ExpressRewardAdapter.this.listener != null) {
                ExpressRewardAdapter.this.listener.onClicked();
            }

        }

        @Override
        public final void onVideoComplete() {
            AdLog.debug("ad", "模板视频播放完成");
            if (ExpressRewardAdapter.this.listener != null) {
                ExpressRewardAdapter.this.listener.onComplete();
            }

        }

        @Override
        public final void onClose() {
            if (ExpressRewardAdapter.this.listener != null) {
                ExpressRewardAdapter.this.listener.onClose();
            }

        }

        @Override
        public final void onError(AdError adError) {
            ExpressRewardAdapter.this.handler.removeCallbacks(ExpressRewardAdapter.this.retryTask);
            if (ExpressRewardAdapter.this.isReport) {
                AdReporter.reportError(ExpressRewardAdapter.this.activity, 15, ExpressRewardAdapter.this.posId, adError.getErrorMsg());
            }

            // Trace: the first failure sees loadCount 1 and schedules a retry, which raises it to
            // 2. The second failure schedules another, raising it to 3. The third failure reaches
            // this branch, so the listener gets one error after three attempts.
            if (ExpressRewardAdapter.this.loadCount >= 3) {
                if (ExpressRewardAdapter.this.listener != null) {
                    ExpressRewardAdapter.this.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                }

                if (adError == null) {
                    AdLog.error("ad", "adrewardnative.onADError", new Exception("曝光错误"));
                } else {
                    AdLog.error("ad", "adrewardnative.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
                }
            } else {
                // Failures before the last one are not passed to the listener; only the report
                // above records them.
                ExpressRewardAdapter.this.handler.postDelayed(ExpressRewardAdapter.this.retryTask, ExpressRewardAdapter.this.retryDelay);
            }

        }
    }
}
