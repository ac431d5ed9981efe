/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAD, trying several placement ids
 * in turn and retrying on a timer before giving up. loadAd splits slot.posId on "-" into idList
 * and requests the first id. On failure, RewardCallback.onError moves currentId forward through
 * nextId. When the list runs out, it schedules retryTask on handler, which reloads from the first
 * id and raises loadCount. The loaded flag, set in onADLoad, gates showAd and getExpireTimestamp,
 * and it decides whether a later error is forwarded or triggers a fallback.
 */
package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADRewardListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.ARewardNative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;

public final class RewardAd extends ARewardNative
{

	public RewardAd(Activity activity, String target, ADRewardListener listener, AdSlot2 slot)
	{
		this.slot = slot;
		this.activity = activity;
		this.listener = listener;
		this.target = target;
		if (!ActivityChecker.isRunning(activity))
		{
			if (this.listener != null)
				this.listener.onError(new ADError(-1, "Activity is not running"));
			Exception e = new Exception("Activity is not running");
			AdLog.log("ad", "adrewardnative.precondition", e);
			// The listener is told first, then construction aborts with the checked exception.
			throw sneakyThrow(e);
		}
		isReport = ADShow.isReporting(activity);
	}

	@Override
	public Date getExpireTimestamp()
	{
		if (loaded && videoAd != null)
		{
			// The code treats the SDK expiry as an elapsedRealtime value and adds the time left to
			// wall-clock now: expiry 500000 with elapsed 440000 gives a Date 60000 ms from now.
			return new Date(System.currentTimeMillis() + videoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
		}
		return null;
	}

	public RewardVideoAD videoAd;//激励广告
	public boolean loaded;
	@Override
	public void loadAd()
	{
		handler.removeCallbacks(retryTask);
		if (!ActivityChecker.isRunning(this.activity))
		{
			if (this.listener != null)
			{
				this.listener.onError(new ADError(-1, "Activity is not running"));
			}
			return;
		}
		this.loaded = false;
		// Resets the retry budget. Moving along the id list does not raise it; only retryTask
		// does.
		this.loadCount = 1;
		handler.removeCallbacks(retryTask);
		currentId = "";

		String id = this.slot.posId;
		if (!TextUtils.isEmpty(id))
		{
			// For posId "a-b-c", idList becomes [a, b, c] and a is requested first; an empty posId
			// leaves idList null and currentId empty.
			String[] idSplit = id.split("-");
			idList = new ArrayList<String>(Arrays.asList(idSplit));
			currentId = idList.get(0);
		}
		else
		{
			idList = null;
			AdLog.log("ad", "激励视频广告ID空", new Exception("1->8-> null"));
		}

		// This first request passes no app id; fallbacks and retries pass appId().
		this.videoAd = new RewardVideoAD(this.activity, currentId, new RewardCallback());

		if(isReport)
		{
			AdReporter.reportRequest(activity, 8, currentId);
		}
		this.videoAd.loadAD();

	}

	@Override
	public boolean showAd()
	{
		if (!ActivityChecker.isRunning(this.activity))
		{
			Exception e = new Exception("Activity is not running");
			AdLog.log("ad", "adrewardnative.show", e);
			return false;
		}
		// Refuses when not loaded, already shown, or within 1000 ms of expiry: with expiry 100000
		// and elapsed 99200, 99200 >= 99000 rejects it.
		if (!(this.loaded) || this.videoAd == null || this.videoAd.hasShown() || SystemClock.elapsedRealtime() >= videoAd.getExpireTimestamp() - 1000)
		{
			return false;
		}
		videoAd.showAD();
		if(isReport)
		{
			AdReporter.reportShow(activity, 1, 8, currentId);
		}
		return true;

	}

	public int loadCount = 1;
	/**
	 * new Handler() binds to the Looper of the thread that builds this object, so retryTask runs
	 * on that thread.
	 */
	public Handler handler = new Handler();
	/**
	 * Milliseconds to wait before retryTask restarts from the first id.
	 */
	public long retryDelay = 20000L;

	public final class RewardCallback implements RewardVideoADListener
	{

		@Override
		public void onADClick()
		{
			if (RewardAd.this.listener != null)
				RewardAd.this.listener.onClicked();
			if(isReport)
			{
				AdReporter.reportClick(activity,8, currentId);
			}
		}

		@Override
		public void onADClose()
		{
			if (listener != null)
				listener.onClose();
		}

		@Override
		public void onADExpose()
		{
			AdLog.log("ad", "激励广告曝光");
		}

		@Override
		public void onADLoad()
		{
			loaded = true;
			handler.removeCallbacks(retryTask);
			if(isReport)
			{
				AdReporter.reportLoad(activity,8,currentId);
			}
			if (RewardAd.this.listener != null)
				RewardAd.this.listener.onSuccess();
		}

		@Override
		public void onADShow()
		{
			AdLog.log("ad", "激励广告显示");
		}

		@Override
		public void onError(AdError adError)
		{
			if (isReport)
			{
				AdReporter.reportError(activity, 8, currentId, adError.getErrorMsg());
			}

			// Once an ad has loaded, any error goes straight to the listener and no fallback is
			// tried.
			if (loaded)
			{
				AdLog.log("ad", "adrewardnative.onADError", 
						(adError == null) ? new Exception("曝光错误") : new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
				if (listener != null)
				{
					listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
				}
			}
			else 
			{
				// Trace with ids [a, b]: a fails so b is tried; b fails so a retry from a is
				// scheduled and raises loadCount to 2; a and b fail again and loadCount becomes 3;
				// the next failure of a is forwarded, so b is not tried in that last round.
				if (loadCount < 3)
				{
					// Fallbacks within one round leave loadCount unchanged.
					currentId = nextId(currentId);
					if (!TextUtils.isEmpty(currentId))
					{
						loaded = false;
						handler.removeCallbacks(retryTask);
						AdLog.log("ad", "adrewardnative.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg() + " next:" + currentId));
						videoAd = new RewardVideoAD(activity, appId(), currentId, new RewardCallback());

						if (isReport)
						{
							AdReporter.reportRequest(activity, 8, currentId);
						}
						videoAd.loadAD();
					}
					else
					{
						// no further id: retry from the first one after a delay
						handler.removeCallbacks(retryTask);
						handler.postDelayed(retryTask, retryDelay);
						// currentId is reset because retryTask loads currentId, so the next round
						// starts at the first id.
						if (idList != null && idList.size() > 0)
							currentId = idList.get(0);
					}
				}
				else
				{
					AdLog.log("ad", "adrewardnative.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
					handler.removeCallbacks(retryTask);
					if (listener != null)
						listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
				}
			}
		}

		@Override
		public void onReward(Map<String, Object> map)
		{
			AdLog.debug("ad", "激励广告激励发放");
			if (listener != null)
				listener.onReward();
		}

		@Override
		public void onVideoCached()
		{
		}

		@Override
		public void onVideoComplete()
		{
			AdLog.log("ad", "激励广告播放完成");
			if (listener != null)
				listener.onComplete();
		}
	}
	

	public List<String> idList;
	public String currentId = "";
	private String appId()
	{
		// When the slot has no app id, the lookup falls back to ADShow.
		String appId = this.slot.appId;
		if (ActivityChecker.isEmpty(appId))
		{
			appId = ADShow.getInstance().getAppId(activity, 8, target, 1);
		}
		return appId;
	}
	private String nextId(String curId)
	{
		if (TextUtils.isEmpty(curId))
			return "";
		if (idList == null)
			return "";
		// indexOf finds the first match, so with duplicated ids the successor of the first
		// occurrence is returned.
		int i = idList.indexOf(curId);
		if (i < 0)
			return "";
		if (i >= idList.size() - 1)
			return "";
		return idList.get(i + 1);
	}

	public int retryIndex = -1;
	public Runnable retryTask =  new Runnable()
	{

		@Override
		public void run()
		{
			// When the activity has stopped or no ad object exists, nothing reloads, loadCount
			// stays the same and nothing further is scheduled.
			if (ActivityChecker.isRunning(RewardAd.this.activity))
			{
				if (videoAd != null)
				{
					// Each retry round raises loadCount; onError stops falling back once it
					// reaches 3.
					loadCount++;
					AdLog.debug("ad", "rewardLoadCount:" + loadCount);
					videoAd = new RewardVideoAD(activity, appId(), currentId, new RewardCallback());
					if (isReport)
					{
						AdReporter.reportRequest(activity, 8, currentId);
					}
					videoAd.loadAD();
				}
			}
			else
			{
				AdLog.debug("ad", "no invalid activiy");
			}

		}
	};

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The erased cast throws the original checked exception as is.
		throw (T) thrown;
	}
}
