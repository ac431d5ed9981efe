/*
 * Shows a splash ad through FADSplashProxy. loadAd checks the container and slot id, clears the
 * container and starts the proxy's load, and TtSplashCallback moves the proxy's view into the
 * container once it is ready. The app id is looked up through ADShow on each load, while the slot
 * id is taken from slot.posId in the constructor. Proxy events are relayed to the
 * ADSplashListener, with both skip and time-over mapped to onDismissed.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ij.f.d.data.FADSplashProxy;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;
import com.umeng.analytics.provb.h.ao.ASplash;

import ad.vendor.core.impl.splash.TtSplashError;
import ad.vendor.core.impl.splash.TtSplashListener;
import ad.config.AdSlot2;
import ad.util.ActivityChecker;
import ad.util.AdLog;

/**
 * Splash ad built on FADSplashProxy, the splash of the app's own ad server (FAD). Unlike the
 * other ad classes here, it makes no AdReporter calls.
 */
public final class TtSplashAd extends ASplash
{
	public String slotId = "";
	public boolean isRendered;
	public FADSplashProxy splashProxy;

	@Override
	public void loadAd(ViewGroup adContainer)
	{
		// Stored before validation, so even a rejected call replaces the container that
		// onAdViewReady later fills.
		this.adContainer = adContainer;
		if (adContainer == null)
		{
			if (this.listener != null)
			{
				this.listener.onError(new ADError(-1, "广告容器不能为null"));
			}
			return;
		}

		if (ActivityChecker.isEmpty(this.slotId))
		{
			if (this.listener != null)
			{
				this.listener.onError(new ADError(-1, "广告条ID空"));
			}
			return;
		}
		if (null != adContainer && null != activity)
		{
			// Queued when called off the UI thread, so this clear may run after loading begins;
			// onAdViewReady clears the container again before adding the view.
			this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						TtSplashAd.this.adContainer.removeAllViews();
					}
				});
		}
		// The proxy receives the skip view, the app id and the slot id; timeout is not among its
		// arguments.
		this.splashProxy = new FADSplashProxy(this.activity, this.skipContainer, ADShow.getInstance().getAppId(this.activity, 2, this.target, 4), this.slotId, new TtSplashCallback());

		this.splashProxy.load();

	}
	public int displayDuration = 3;
	public int timeout = 0;
	public TtSplashAd(Activity activity, View skipView, int timeout, boolean isStretch, String target, ADSplashListener listener, AdSlot2 slot)
	{
		this.slot = slot;
		this.activity = activity;
		this.skipContainer = skipView;
		this.timeout = timeout;
		this.target = target;
		this.listener = listener;
		this.isStretch = isStretch;

		// A timeout of 0 becomes 3000 ms; any other value, even a negative one, is kept.
		if (this.timeout == 0)
			this.timeout = 3000;
		if (!ActivityChecker.isRunning(this.activity))
		{
			if (this.listener != null)
				this.listener.onError(new ADError(-1, "Activity is not running"));
			Exception e = new Exception("Activity is not running");
			AdLog.log("ad", "adsplashTT.precondition", e);
			// Construction fails with the checked exception after the listener has been told.
			throw sneakyThrow(e);
		}
		this.slotId = this.slot.posId;
		this.isRendered = false;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T becomes RuntimeException at the call site, so no throws clause is needed.
		throw (T) thrown;
	}

	public final class TtSplashCallback implements TtSplashListener
	{

		@Override
		public void onAdViewReady()
		{
			View splashView = TtSplashAd.this.splashProxy.getView();
			// Removing all views before addView leaves the proxy's view as the container's only
			// child.
			TtSplashAd.this.adContainer.removeAllViews();
			TtSplashAd.this.adContainer.addView(splashView);
		}

		@Override
		public void onNoAd(TtSplashError error)
		{
			if (TtSplashAd.this.listener != null)
				TtSplashAd.this.listener.onError(new ADError(error.getCode(), error.getMessage()));
			AdLog.log("ad", "adsplashTT.onNoAD", new Exception(error.getCode() + "," + error.getMessage()));
		}

		@Override
		public void onAdClicked()
		{
			if (TtSplashAd.this.listener != null)
				TtSplashAd.this.listener.onClicked();
		}

		@Override
		public void onAdShow()
		{
			if (TtSplashAd.this.listener != null)
				TtSplashAd.this.listener.onSuccess();
		}

		@Override
		public void onAdSkip()
		{
			// Skip and time-over both end in onDismissed, so the listener cannot tell which one
			// happened.
			if (TtSplashAd.this.listener != null)
			{
				TtSplashAd.this.listener.onDismissed();
			}
		}

		@Override
		public void onAdTimeOver()
		{
			if (TtSplashAd.this.listener != null)
			{
				TtSplashAd.this.listener.onDismissed();
			}
		}
	}
}
