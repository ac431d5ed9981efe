/*
 * Tests of each ad format ADShow builds, driven from a one-channel SdkConfig. slot writes the
 * config into ConfigHolder, and ADShow.getInstance picks an implementation from the slot's type
 * and pid, as the instanceof checks show. Types 1, 4, 3, 2 and 5 give splash, banner, native
 * custom, interstitial and reward; pids "", "native", "retry" and "express" choose among the
 * variants. Each test loads the ad into the container or a dialog and advances simulated time with
 * idle. It then compares the ordered callback names the Recorder collected, and uses reported to
 * look for the matching event in the backend's ad_reports table. Report adTypes use their own
 * numbering, for example the type 1 splash slot reports adType 2.
 */
package com.umeng.analytics.provb.h;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsator.libs.sdkconfig.SdkConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.analytics.provb.v.view.AdNative1Image2Text;
import com.umeng.analytics.provb.v.view.AdNative3Image;
import com.umeng.analytics.provb.v.view.AdNativeBanner;
import com.umeng.analytics.provb.v.view.AdNativeSplash;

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

import ad.splash.BannerAd;
import ad.splash.ExpressRewardAdapter;
import ad.splash.NativeBannerAd;
import ad.splash.NativeInterstitialAd;
import ad.splash.NativeSplashAd;
import ad.splash.QqSplashAd;
import ad.splash.RewardAd;
import ad.splash.RewardVideoAdapter;
import ad.splash.VideoInterstitialAd;
import sdk.core.ConfigHolder;
import server.Backend;

/** Each ad format of the mediation layer, made by ADShow from the config's nine_meng slot, on the GDT stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ADShowTest {
    private Backend backend;
    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit creates a new test instance for each method, so every test starts with an empty
     * Recorder.
     */
    private final Recorder events = new Recorder();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        // ADShow is initialized with the application before any test calls getInstance.
        ADShow.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void splashShowsTheGdtSplashUntilItsTimeIsOver() throws Exception {
        slot(1, "gs1001", "");
        ADShow.ADSplash splash = ADShow.getInstance().addSplash(activity, null, 0, false, events);
        assertTrue(splash instanceof QqSplashAd);
        splash.loadAd(container);
        // The ad's "loaded" report for this splash carries adType 2, although the slot's type is
        // 1.
        await(() -> events.contains("success") && reported("loaded", 2, "gs1001"));

        assertEquals("GDT splash gs1001", ((TextView) container.getChildAt(0)).getText().toString());
        // Five simulated seconds run the splash's time out, which is what adds "dismissed" after
        // "success".
        idle(5);
        assertEquals("[success, dismissed]", events.toString());
    }

    @Test
    public void nativeSplashDrawsTheNativeAdAndCountsDown() throws Exception {
        slot(1, "ns1001", "native");
        ADShow.ADSplash splash = ADShow.getInstance().addSplash(activity, null, 0, true, events);
        assertTrue(splash instanceof NativeSplashAd);
        splash.loadAd(container);
        await(() -> events.contains("success"));

        // A click while the native splash shows comes before its countdown ends, giving success,
        // click, dismissed in that order.
        find(container, AdNativeSplash.class).performClick();
        idle(5);
        assertEquals("[success, click, dismissed]", events.toString());
        // The native splash reports both its request and its click under adType 9.
        await(() -> reported("request", 9, "ns1001") && reported("click", 9, "ns1001"));
    }

    @Test
    public void bannerShowsTheGdtBannerAndClosesWithIt() throws Exception {
        slot(4, "gb1001", "");
        ADShow.ADBanner banner = ADShow.getInstance().addBanner(activity, true, events);
        assertTrue(banner instanceof BannerAd);
        banner.loadAd(container);
        await(() -> events.contains("success") && reported("loaded", 0, "gb1001"));

        UnifiedBannerView view = (UnifiedBannerView) container.getChildAt(0);
        assertEquals("GDT banner gb1001", ((TextView) view.getChildAt(0)).getText().toString());
        // The banner's second child is its close control; clicking it reports "close" right away,
        // with no looper idle needed.
        view.getChildAt(1).performClick();
        assertEquals("[success, close]", events.toString());
    }

    @Test
    public void nativeBannerRendersAgainOnItsRefreshTimer() throws Exception {
        slot(4, "nb1001", "native");
        ADShow.ADBanner banner = ADShow.getInstance().addBanner(activity, true, events);
        assertTrue(banner instanceof NativeBannerAd);
        // A refresh interval of 30 means that after idling 30 seconds the banner renders again,
        // which the second "success" shows.
        banner.setRefresh(30);
        banner.loadAd(container);
        await(() -> events.contains("success"));
        assertNotNull(find(container, AdNativeBanner.class));

        idle(30);
        await(() -> events.size() == 2);
        assertEquals("[success, success]", events.toString());
    }

    @Test
    public void nativeCustomRendersTheTemplateOfItsPatternAndCloses() throws Exception {
        slot(3, "nc1003", "");
        ADShow.ADNativeCustom ad = ADShow.getInstance().addNativeCustom(activity, true, true, "GroupIndex", events);
        // The first argument is the number of ads to show, one here; the second test asks for two.
        ad.loadAd(1, -1, -2, container);
        await(() -> events.contains("success") && reported("expose", 5, "nc1003"));

        AdNative3Image view = find(container, AdNative3Image.class);
        assertEquals("GDT nc1003", ((TextView) view.getChildAt(0)).getText().toString());
        ((ViewGroup) view.getParent()).getChildAt(1).performClick();
        assertEquals("[success, close:0]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeCustomShowsTheCountAskedAndClosesEachAdWhole() throws Exception {
        slot(3, "nc1003", "");
        ADShow.getInstance().addNativeCustom(activity, true, true, "GroupIndex", events).loadAd(2, -1, -2, container);
        await(() -> events.contains("success"));

        // Each ad's wrapper sits in one list view group, so closing one of two leaves one.
        ViewGroup ad = (ViewGroup) find(container, AdNative3Image.class).getParent();
        ViewGroup list = (ViewGroup) ad.getParent();
        assertEquals(2, list.getChildCount());
        ad.getChildAt(1).performClick();
        assertEquals(1, list.getChildCount());
        assertEquals("[success, close:0]", events.toString());
    }

    @Test
    public void nativeInterstitialShowsItsTemplateInADialog() throws Exception {
        slot(2, "ni1004", "native");
        ADShow.ADInterstitial interstitial = ADShow.getInstance().addInterstitial(activity, false, events);
        assertTrue(interstitial instanceof NativeInterstitialAd);
        interstitial.loadAd();
        await(() -> events.contains("success"));
        interstitial.show();
        // The second show call adds no second dialog and no extra callback, so a single close
        // follows.
        interstitial.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        AdNative1Image2Text view = find(dialog.getWindow().getDecorView(), AdNative1Image2Text.class);
        ((ViewGroup) view.getParent()).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[success, close]", events.toString());
        await(() -> reported("show", 12, "ni1004"));
    }

    @Test
    public void videoInterstitialShowsTheGdtInterstitial() throws Exception {
        slot(2, "vi1001", "");
        ADShow.ADInterstitial interstitial = ADShow.getInstance().addInterstitial(activity, false, events);
        assertTrue(interstitial instanceof VideoInterstitialAd);
        interstitial.loadAd();
        await(() -> events.contains("success"));
        interstitial.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class));
        dialog.dismiss();
        // idle(0) runs the callbacks the dismiss posted, so "close" is recorded before the
        // assertion.
        idle(0);
        assertEquals("[success, close]", events.toString());
        await(() -> reported("show", 1, "vi1001"));
    }

    @Test
    public void rewardVideoShowsOnceLoadedAndRewardsAtItsEnd() throws Exception {
        slot(5, "rv1001", "");
        ADShow.ADReward reward = ADShow.getInstance().addRewardVideo(activity, events);
        assertTrue(reward instanceof RewardVideoAdapter);
        // showAd returns false until an ad has loaded.
        assertFalse(reward.showAd());
        reward.loadAd(false);
        await(() -> events.contains("success"));

        assertTrue(reward.getExpireTimestamp().getTime() > System.currentTimeMillis());
        assertTrue(reward.showAd());
        // Five seconds let the video end, firing reward then complete; "close" comes only when the
        // dialog is dismissed.
        idle(5);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals("[success, reward, complete, close]", events.toString());
        // After being shown once, the ad cannot be shown again.
        assertFalse(reward.showAd());
    }

    @Test
    public void retryRewardLoadsAndShows() throws Exception {
        slot(5, "rv1002", "retry");
        ADShow.ADReward reward = ADShow.getInstance().addRewardVideo(activity, events);
        assertTrue(reward instanceof RewardAd);
        reward.loadAd(false);
        await(() -> events.contains("success") && reported("loaded", 8, "rv1002"));

        assertTrue(reward.showAd());
        idle(5);
        assertEquals("[success, reward, complete]", events.toString());
    }

    @Test
    public void retryRewardReloadsTwiceAfterADelayBeforeItFails() throws Exception {
        // An empty adId makes every load fail; the retry variant waits before each reload.
        slot(5, "", "retry");
        ADShow.getInstance().addRewardVideo(activity, events).loadAd(false);
        idle(0);
        idle(20);
        // Twenty seconds after the first failure nothing has been reported yet; the error code
        // 4001 arrives only after a second 20-second wait, that is after two reloads.
        assertEquals("[]", events.toString());
        idle(20);
        assertEquals("[error:4001]", events.toString());
    }

    @Test
    public void expressRewardShowsOnlyAValidAd() throws Exception {
        slot(5, "er1001", "express");
        ADShow.ADReward reward = ADShow.getInstance().addRewardVideo(activity, events);
        assertTrue(reward instanceof ExpressRewardAdapter);
        reward.loadAd(false);
        await(() -> events.contains("success") && reported("request", 15, "er1001"));

        assertTrue(reward.showAd());
        // Right after the first show the same ad is no longer valid, so a second showAd call
        // returns false.
        assertFalse(reward.showAd());
        idle(5);
        assertEquals("[success, reward, complete]", events.toString());
    }

    @Test
    public void withoutANineMengSlotTheAdReportsItsEmptyId() throws Exception {
        ConfigHolder.getInstance().setConfig(null);
        ADShow.getInstance().addSplash(activity, null, 0, false, events).loadAd(container);
        // With no config there is no nine_meng slot, so loadAd reports error -1 at once, without
        // idling.
        assertEquals("[error:-1]", events.toString());
    }

    @Test
    public void anAdForAnActivityNoLongerRunningFailsAtOnce() throws Exception {
        slot(2, "vi1001", "");
        activity.finish();
        try {
            ADShow.getInstance().addInterstitial(activity, false, events);
        } catch (Exception expected) {
            events.add("thrown");
        }
        // The error is reported to the listener before addInterstitial throws; if it did not
        // throw, "thrown" would be missing and the test would fail.
        assertEquals("[error:-1, thrown]", events.toString());
    }

    /** Puts one nine_meng slot of a type in the ad SDK's config. */
    private static void slot(int type, String adId, String pid) throws Exception {
        // Type selects the ad format and pid the variant; adId is the id that reports carry back.
        JSONObject item = new JSONObject().put("type", type).put("adId", adId).put("pid", pid).put("weight", 1);
        JSONObject channel = new JSONObject().put("channelName", "nine_meng_sdk").put("appId", "nm1001")
                .put("info", new JSONArray().put(item));
        String json = new JSONObject().put("packageName", "com.djtx.gold").put("configs", new JSONArray().put(channel)).toString();
        ConfigHolder.getInstance().setConfig(SdkConfig.fromJson(json));
    }

    private boolean reported(String event, int adType, String adId) throws Exception {
        // The scan holds the backend's monitor, so it cannot interleave with any code that appends
        // reports while locked on the same object.
        synchronized (backend) {
            JSONArray rows = backend.table("ad_reports");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // optString turns a missing channel or adId into an empty string, so such rows do
                // not match a non-empty id.
                if (row.optString("channel").equals("nine_meng_sdk") && row.getString("event").equals(event)
                        && row.getInt("adType") == adType && row.optString("adId").equals(adId)) return true;
            }
            return false;
        }
    }

    private static void idle(int seconds) {
        // Advancing the main looper's clock runs every task posted to come due within that many
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * This is a depth-first search that checks the view itself before its children and returns the
     * first match in child order, or null if none matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records the callbacks of every format by name. */
    static class Recorder extends ArrayList<String> implements ADSplashListener, ADListener, ADRewardListener, ADNativeCustomListener {
        @Override
        public void onSuccess() {
            add("success");
        }

        @Override
        public void onError(ADError error) {
            add("error:" + error.getErrorCode());
        }

        @Override
        public void onClicked() {
            add("click");
        }

        @Override
        public void onClose() {
            add("close");
        }

        @Override
        public void onClose(int index, View view) {
            add("close:" + index);
        }

        @Override
        public void onDismissed() {
            add("dismissed");
        }

        /**
         * Ticks are not recorded, so countdowns do not add entries to the sequences the tests
         * compare.
         */
        @Override
        public void onTick(long millisLeft) {
        }

        @Override
        public void onReward() {
            add("reward");
        }

        @Override
        public void onComplete() {
            add("complete");
        }
    }
}
