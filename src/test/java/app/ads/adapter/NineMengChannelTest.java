/*
 * Runs the public QY ad classes through the nine_meng_sdk channel. start() edits the qy1001 app's
 * config on the Backend so every existing entry has weight 0, and adds a nine_meng_sdk channel
 * with a splash, an interstitial and a reward video entry. It then resets SdkInitializer and
 * ConfigHolder and calls QYSdk.init, so the config is fetched anew. Each test records the
 * callbacks in events and checks their order. census() looks for a row that the SDK reported for
 * this channel in the server's ad_census table.
 */
package app.ads.adapter;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsator.libs.QYSdk;
import com.calsator.libs.QYSdkTest;
import com.calsator.libs.open.QYNativeAd;
import com.calsator.libs.open.QYRewardVideoAd;
import com.calsator.libs.open.QYSplashAd;
import com.umeng.analytics.provb.h.ADShowTest;
import com.umeng.analytics.provb.v.view.AdNative3Image;

import java.time.Duration;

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

import sdk.core.ConfigHolder;
import sdk.core.SdkInitializer;
import server.Backend;

/** The ad SDK's nine_meng channel: its adapters run the mediation layer (ADShow) on the GDT stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NineMengChannelTest {
    private Backend backend;
    private Activity activity;
    private FrameLayout container;
    private final QYSdkTest.Recorder events = new QYSdkTest.Recorder();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        // The edit is made under the backend's lock and before QYSdk.init, so the first config
        // request already returns the edited config.
        synchronized (backend) {
            JSONObject config = backend.find("ad_apps", "appId", "qy1001").getJSONObject("config");
            JSONArray configs = config.getJSONArray("configs");
            for (int i = 0; i < configs.length(); i++) {
                JSONArray info = configs.getJSONObject(i).getJSONArray("info");
                // Zeroes every existing entry's weight, leaving the added entries as the only ones
                // with weight 1.
                for (int j = 0; j < info.length(); j++) info.getJSONObject(j).put("weight", 0);
            }
            configs.put(new JSONObject().put("channelName", "nine_meng_sdk").put("appId", "nm1001").put("info", new JSONArray()
                    .put(new JSONObject().put("type", 1).put("adId", "gs2001").put("weight", 1))
                    .put(new JSONObject().put("type", 3).put("adId", "nc2003").put("weight", 1))
                    .put(new JSONObject().put("type", 5).put("adId", "rv2005").put("weight", 1))));
        }
        // Both resets clear static state a previous test left behind, so init runs its full path
        // and fetches the config.
        SdkInitializer.initialized = false;
        ConfigHolder.getInstance().setConfig(null);
        QYSdk.init(RuntimeEnvironment.getApplication(), "qy1001", "qy1001-secret");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void splashShowsTheGdtSplashThroughTheChannel() throws Exception {
        new QYSplashAd(activity, container, "2001", events);
        // Waits for ready and for a census row with adType 1 and type 13.
        await(() -> events.contains("ready") && census(1, 13));

        // The channel's splash view is a TextView naming the ad id gs2001 taken from the config.
        assertEquals("GDT splash gs2001", ((TextView) container.getChildAt(0)).getText().toString());
        // Five seconds of looper time end the splash, which gives dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[ready, dismissed]", events.toString());
    }

    @Test
    public void nativeIsReadyOnceItIsShown() throws Exception {
        QYNativeAd ad = new QYNativeAd(activity, "2004", events);
        ad.loadAd(container);
        await(() -> events.contains("success"));
        // Loading gives only success here.
        assertEquals("[success]", events.toString());

        ad.showAd();
        // ready comes only once showAd puts the ad into the container, where an AdNative3Image
        // view is then found.
        assertEquals("[success, ready]", events.toString());
        assertNotNull(ADShowTest.find(container, AdNative3Image.class));
    }

    @Test
    public void rewardVideoPlaysTheGdtVideoThroughTheChannel() throws Exception {
        QYRewardVideoAd ad = new QYRewardVideoAd(activity, "2005", events);
        ad.loadAd();
        await(() -> events.contains("ready"));
        ad.showAd();

        // Time runs the video out; the dialog it shows is then dismissed and the looper idled so
        // that close is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // reward and completion come before close, and the census row with adType 5 and type 6
        // arrives later, hence the await that follows.
        assertEquals("[success, ready, reward, completion, close]", events.toString());
        await(() -> census(5, 6));
    }

    /**
     * Returns true on the first nine_meng_sdk row with both codes, scanning under the backend's
     * lock.
     */
    private boolean census(int adType, int type) throws Exception {
        synchronized (backend) {
            JSONArray rows = backend.table("ad_census");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("channel").equals("nine_meng_sdk") && row.getInt("adType") == adType && row.getInt("type") == type) return true;
            }
            return false;
        }
    }
}
