/*
 * Shows a splash ad through the SDK's SplashAD class inside a container the caller passes in, and
 * relays its events to an ADSplashListener. The constructor stores the activity, skip view,
 * timeout and slot. It fails at once when the activity is not running, and takes slotId from the
 * slot. loadAd then checks the container and id, clears the container and starts a fetch-and-show.
 * QqSplashCallback receives the SDK events and forwards them to the listener while splashAd is
 * set; it sends reports only when isReport was true at construction.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;
import com.umeng.analytics.provb.h.ao.ASplash;

import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;
import ad.util.AdReporter;

public final class QqSplashAd extends ASplash
{
	public SplashAD splashAd;
	public String slotId = "";

	@Override
	public void loadAd(ViewGroup container)
	{
		// The container is stored before the null check, so even a rejected call replaces the
		// previous adContainer.
		adContainer = container;
		if (adContainer == null)
		{
			if (listener != null)
			{
				listener.onError(new ADError(-1, "广告容器不能为null"));
			}
			return;
		}
		if (ActivityChecker.isEmpty(this.slotId))
		{
			if (listener != null)
			{
				listener.onError(new ADError(-1, "广告条ID空"));
			}
			return;
		}
		if (null != adContainer && null != activity)
		{
			// runOnUiThread clears at once when already on the UI thread; from any other thread
			// the clear is queued and runs later.
			activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						QqSplashAd.this.adContainer.removeAllViews();
					}
				});
		}

		// timeoutMs goes to the SDK unchanged, including its default of 0.
		splashAd = new SplashAD(activity, skipContainer, slotId, new QqSplashCallback(), timeoutMs);
		splashAd.fetchAndShowIn(container);
	}

	public QqSplashAd(Activity activity, View skipView, int timeout, boolean stretch, String target, ADSplashListener listener, AdSlot2 slot)
	{
		this.slot = slot;
		this.activity = activity;
		this.skipContainer = skipView;
		this.timeoutMs = timeout;
		this.target = target;
		this.listener = listener;
		this.isStretch = stretch;
		if (!ActivityChecker.isRunning(this.activity))
		{
			if (listener != null)
				this.listener.onError(new ADError(-1, "Activity is not running"));
			Exception e = new Exception("Activity is not running");
			AdLog.log("ad", "adsplash.precondition", e);
			// By this point the listener has already received onError, so a caller sees both the
			// callback and the thrown exception.
			throw sneakyThrow(e);
		}

		isReport = ADShow.isReporting(this.activity);
		slotId = slot.posId;
	}
	public int timeoutMs = 0;

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at the call site and the erased cast does nothing at
		// run time, so the original checked exception propagates; the RuntimeException return type
		// only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

	/**
	 * Listener calls are made only while splashAd is non-null, but reports depend on isReport
	 * alone.
	 */
	public final class QqSplashCallback implements SplashADListener
	{

		@Override
		public void onADLoaded(long expireTime)
		{

		}

		@Override
		public void onADClicked()
		{
			if (listener != null)
			{
				if (splashAd != null)
				{
					listener.onClicked();
				}
			}
			if (isReport)
			{
				AdReporter.reportClick(activity, 2, slotId);
			}
		}

		@Override
		public void onADDismissed()
		{
			if (listener != null)
			{
				if (splashAd != null)
				{
					listener.onDismissed();
				}
			}
		}


		@Override
		public void onADPresent()
		{
			if (isReport)
			{
				AdReporter.reportLoad(activity, 2, slotId);
			}
			if (listener != null)
			{
				if (splashAd != null)
					listener.onSuccess();
			}
			// The skip view becomes visible only once the ad is presenting.
			if (skipContainer != null)
			{
				skipContainer.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onADTick(long millisLeft)
		{
			if (listener != null)
			{
				if (splashAd != null)
				{
					listener.onTick(millisLeft);
				}
			}
		}

		@Override
		public void onADExposure()
		{
			if (isReport)
			{
				AdReporter.reportShow(activity, 1, 2, slotId);
			}
		}

		@Override
		public void onNoAD(AdError error)
		{
			AdLog.log("ad", "adsplash.onNoAD", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
			if (isReport)
			{
				AdReporter.reportError(activity, 2, slotId, error.getErrorMsg());

			}

			if (QqSplashAd.this.listener != null)
			{
				QqSplashAd.this.listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
			}

		}
	}
}
