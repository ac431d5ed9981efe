/*
 * Drives each ad format of the SDK under Robolectric against a Backend started fresh for every
 * test, and checks three things: the callbacks an ad fires, the views it puts into a FrameLayout
 * container, and the rows that then appear in the backend's ad_census and ad_reports tables. Setup
 * clears the SDK's static init flags and held config, then calls QYSdk.init with app id qy1001, so
 * each test begins uninitialised. One Recorder is the listener for every format, and its string
 * form is compared against the expected callback order. Tests that need another network chosen
 * edit the backend's stored config through weight before loading. await idles the main looper
 * until replies and rows arrive.
 */
package com.calsator.libs;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calsator.libs.open.QYBannerAd;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.open.QYInterstitialAd;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.open.QYNativeAd;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.open.QYRewardVideoAd;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.open.QYSplashAd;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.opens.MQYBannerAd;
import com.calsator.libs.widget.BannerAdView;
import com.jd.ad.sdk.JadYunSdk;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.net.AdLoader;
import sdk.core.ConfigHolder;
import sdk.core.SdkInitializer;
import server.Backend;

/** Each format of the ad SDK, loaded and shown the way the README's caller does. */
@RunWith(RobolectricTestRunner.class)
public class QYSdkTest {
    /**
     * Replaced in every test; census, report and weight read or edit its tables only while holding
     * its monitor.
     */
    private Backend backend;
    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test.
     */
    private final Recorder events = new Recorder();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        // These flags are static and outlive a test in the same JVM, so they are cleared here,
        // before QYSdk.init, to put every network back to not initialised.
        SdkInitializer.initialized = SdkInitializer.csjInitialized = SdkInitializer.jdInitialized = false;
        // Dropping the held config keeps a config fetched from an earlier test's backend from
        // being reused.
        ConfigHolder.getInstance().setConfig(null);
        // qy1001 is also the appId that weight looks up in the backend's ad_apps table.
        QYSdk.init(RuntimeEnvironment.getApplication(), "qy1001", "qy1001-secret");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is made the content view so that ad views added to it sit in the
        // activity's window.
        activity.setContentView(container);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void initFetchesTheConfigAndStartsTheNetworks() throws Exception {
        initSdk();

        // Exactly one event: the init callback succeeded, and no error was recorded before or
        // after it.
        assertEquals("[init]", events.toString());
        assertTrue(SdkInitializer.initialized);
        assertEquals("com.djtx.gold", ConfigHolder.getInstance().getConfig().getPackageName());
        // Each network library received the app id carried by the fetched config.
        assertEquals("5100001", TTAdSdk.config.appId);
        assertEquals("jd2001", JadYunSdk.config.appId);
    }

    @Test
    public void splashShowsThePangleAdUntilItsTimeIsOver() throws Exception {
        // The splash ad takes no load or show call; constructing it is enough to start loading
        // into the container.
        new QYSplashAd(activity, container, "2001", events);
        await(() -> events.contains("ready") && census("csj_sdk", 1, 13));

        assertEquals("Pangle splash", ((TextView) container.getChildAt(0)).getText().toString());
        // Advancing the main looper's clock by five seconds runs out the splash's display time,
        // which adds dismissed after ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[ready, dismissed]", events.toString());
    }

    @Test
    public void bannerShowsTheJdAdAndReportsItsCensus() throws Exception {
        QYBannerAd banner = new QYBannerAd(activity, "2002", events);
        banner.loadAd(container);
        // showAd is called right after loadAd, without waiting for success, and the ad still ends
        // up shown.
        banner.showAd();
        // Both census rows for the jd_sdk channel, adType 2 with types 1 and 13, must exist before
        // the checks run.
        await(() -> events.contains("ready") && census("jd_sdk", 2, 1) && census("jd_sdk", 2, 13));

        assertEquals("[success, ready]", events.toString());
        assertEquals("JD ad", ((TextView) container.getChildAt(0)).getText().toString());
        banner.onDestroy();
        // onDestroy takes the banner's view back out of the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialFallsBackToTheHouseAd() throws Exception {
        // All jd_sdk slots of config type 2 get weight 0 before the config is fetched, so the
        // interstitial falls back to the house BannerAdView.
        weight("jd_sdk", 2, 0);
        QYInterstitialAd interstitial = new QYInterstitialAd(activity, "2003", events);
        interstitial.loadAd();
        await(() -> events.contains("success"));
        // showAd waits for success here, because the dialog it opens is looked up right after.
        interstitial.showAd();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("晴川插屏", find(dialog, BannerAdView.class).titleView.getText().toString());
        find(dialog, BannerAdView.class).closeView.performClick();
        // Idling runs the work that the close click posted, so the dialog is dismissed before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[success, ready, close]", events.toString());
        // The census row for this fallback carries the literal channel string "null", with adType
        // 3 and type 4.
        await(() -> census("null", 3, 4));
    }

    @Test
    public void nativeRendersThePangleAdOnShow() throws Exception {
        QYNativeAd ad = new QYNativeAd(activity, "2004", events);
        ad.loadAd(container);
        await(() -> events.contains("success"));
        // Loading alone adds nothing to the container; the view appears only after showAd.
        assertEquals(0, container.getChildCount());

        ad.showAd();
        await(() -> events.contains("ready"));
        assertEquals("Pangle native", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void rewardVideoPlaysTheHouseAdAndRewardsAtItsEnd() throws Exception {
        // Zeroing the csj_sdk slots of config type 5 makes the reward video fall back to the house
        // ad.
        weight("csj_sdk", 5, 0);
        QYRewardVideoAd ad = new QYRewardVideoAd(activity, "2005", events);
        ad.loadAd();
        await(() -> events.contains("success"));
        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close button is found by position, as the second child of the BannerAdView's parent,
        // so a change to that layout's child order breaks this lookup.
        TextView close = (TextView) ((ViewGroup) find(dialog, BannerAdView.class).getParent()).getChildAt(1);
        close.performClick();
        // A close tap before the video has run its time is ignored, and the dialog stays open.
        assertTrue(dialog.isShowing());

        // Fifteen seconds of main looper time finish the video; only after that does the close tap
        // end it, with completion and reward coming before close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success, ready, completion, reward, close]", events.toString());
        ad.showAd();
        // A second showAd after the ad was closed adds error -4 instead of showing again.
        assertEquals("error:-4", events.get(events.size() - 1));
    }

    @Test
    public void houseBannerShowsTheServersCreativeAndReportsIt() throws Exception {
        initSdk();
        events.clear();
        MQYBannerAd banner = new MQYBannerAd(activity, "2006", "k2006", events);
        banner.loadAd();
        // Success alone is not enough; the wait also covers a loaded row for adId m2 in
        // ad_reports.
        await(() -> events.contains("success") && report("loaded", "m2"));

        banner.showAd(container);
        final BannerAdView view = (BannerAdView) container.getChildAt(0);
        assertEquals("晴川横幅", view.titleView.getText().toString());
        // ready has already been recorded by the time showAd returns, with no wait in between.
        assertTrue(events.contains("ready"));
        // The creative's image arrives asynchronously, after the title is already set.
        await(() -> view.imageView.getDrawable() != null);
    }

    @Test
    public void aPlacementMissingFromTheConfigGetsTheDispatchersError() throws Exception {
        new QYNativeAd(activity, "9999", events).loadAd(container);
        await(() -> !events.isEmpty());
        // A placement id absent from the config yields one error, code 200102, and no other
        // callback.
        assertEquals("[error:200102]", events.toString());
    }

    /** The SDK's lazy init, as the managers run it. */
    private void initSdk() throws Exception {
        // Runs the same AdLoader init the managers run, with the app id taken from SdkInitializer,
        // and records init on success or error plus its code on failure.
        AdLoader.getInstance().init(SdkInitializer.getAppId(), new AdInitCallback() {
            @Override
            public void onSuccess(int code) {
                events.add("init");
            }

            @Override
            public void onError(int code, int errorCode, String msg) {
                events.add("error:" + errorCode);
            }
        });
        // Either callback ends the wait, so callers check which of the two was recorded.
        await(() -> !events.isEmpty());
    }

    /**
     * Scans the whole ad_census table and returns true as soon as one row matches all three
     * fields. An empty table gives false, so inside await this is polled until the row shows up.
     */
    private boolean census(String channel, int adType, int type) throws Exception {
        synchronized (backend) {
            JSONArray rows = backend.table("ad_census");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("channel").equals(channel) && row.getInt("adType") == adType && row.getInt("type") == type) return true;
            }
            return false;
        }
    }

    /**
     * Same scan over ad_reports, matching on the event name and adId; for example,
     * report("loaded", "m2") is true once any loaded row for m2 exists.
     */
    private boolean report(String event, String adId) throws Exception {
        synchronized (backend) {
            JSONArray rows = backend.table("ad_reports");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("event").equals(event) && row.getString("adId").equals(adId)) return true;
            }
            return false;
        }
    }

    /** Sets the weight of a channel's slots of one config type. */
    private void weight(String channel, int type, double weight) throws Exception {
        // Edits the stored qy1001 record in place, so it has to run before the SDK fetches its
        // config. For example, weight("jd_sdk", 2, 0) sets weight 0 on every info entry of type 2
        // under jd_sdk, and leaves other types and channels as they were.
        synchronized (backend) {
            JSONArray configs = backend.find("ad_apps", "appId", "qy1001").getJSONObject("config").getJSONArray("configs");
            for (int i = 0; i < configs.length(); i++) {
                if (!configs.getJSONObject(i).getString("channelName").equals(channel)) continue;
                JSONArray info = configs.getJSONObject(i).getJSONArray("info");
                for (int j = 0; j < info.length(); j++) {
                    if (info.getJSONObject(j).getInt("type") == type) info.getJSONObject(j).put("weight", weight);
                }
            }
        }
    }

    private static <T extends View> T find(Dialog dialog, Class<T> type) {
        // Searches from the dialog window's decor view, so views the ad adds anywhere in the
        // dialog are reached.
        return find(dialog.getWindow().getDecorView(), type);
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when no view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records each callback of every ad format by name. */
    public static class Recorder extends ArrayList<String> implements QYSplashListener, QYBannerListener,
            QYInterstitialListener, QYNativeListener, QYRewardVideoListener {
        @Override
        public void onAdSuccess() {
            add("success");
        }

        @Override
        public void onAdReady() {
            add("ready");
        }

        @Override
        public void onAdClick() {
            add("click");
        }

        @Override
        public void onAdClose() {
            add("close");
        }

        @Override
        public void onAdDismissed() {
            add("dismissed");
        }

        @Override
        public void onAdReward() {
            add("reward");
        }

        @Override
        public void onAdVideoCompletion() {
            add("completion");
        }

        @Override
        public void onRenderSuccess(View view) {
            add("rendered");
        }

        @Override
        public void onRenderFail(int code, String msg) {
            add("renderFail:" + code);
        }

        @Override
        public void onAdError(int code, String msg) {
            // Only the code is kept, so tests compare strings like error:200102 and the message is
            // dropped.
            add("error:" + code);
        }
    }
}
