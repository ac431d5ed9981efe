/*
 * Drives the FAD splash end to end. load() writes a one-channel config for a given ad code, asks
 * ADShow for a splash, checks that it is a TtSplashAd and loads it into the container. The
 * listener meanwhile records success, error, click and dismissal into events. Each test starts a
 * Backend and reads its fad_reports table to see what the splash reported. The tests wait with
 * await() for the asynchronous load, then move the main looper's clock to run the countdown out.
 */
package ad.splash;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.djtx.gold.R;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.service.DownloadService;
import com.calsator.libs.sdkconfig.SdkConfig;
import sdk.core.ConfigHolder;
import server.Backend;

/** The FAD splash: TtSplashAd on FADSplashProxy, against the FAD server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FadSplashTest {
    private Backend backend;
    private Activity activity;
    private FrameLayout container;
    /**
     * The skip view starts hidden with its base text; the first test checks that the splash shows
     * it and writes a countdown into it.
     */
    private TextView skip;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        // ADShow is initialized with the application before any splash is created.
        ADShow.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        skip = new TextView(activity);
        skip.setText("跳过");
        skip.setVisibility(View.GONE);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theServersAdShowsInTheContainerUntilItsTimeIsOver() throws Exception {
        load("fad-page");
        // Waits for both the listener's success and exactly one Event report, since the report and
        // the callback arrive separately.
        await(() -> events.contains("success") && reports("Event").length() == 1);

        // The splash's view is the container's first child; its image view gets a drawable only
        // once the image has loaded, hence a second wait.
        final android.widget.ImageView image = container.getChildAt(0).findViewById(R.id.n1_t2_img);
        await(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Countdown text with five seconds left, read before the clock is moved.
        assertEquals("跳过 5", skip.getText().toString());
        // The Event report carries the ad code the config named.
        assertEquals("fad-page", reports("Event").getJSONObject(0).getString("AdCode"));
        // Moving the clock five seconds runs the countdown out, which dismisses the splash without
        // any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[success, dismissed]", events.toString());
    }

    @Test
    public void aClickOnADownloadAdStartsItsDownloadAndSkipEndsIt() throws Exception {
        load("fad-app");
        await(() -> events.contains("success"));

        // Clicking the image of the fad-app ad starts DownloadService with the apk address and
        // name taken from the server's ad.
        container.getChildAt(0).findViewById(R.id.n1_t2_img).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(backend.root() + "download/demo.apk", download.getStringExtra("apk_url"));
        assertEquals("晴川应用", download.getStringExtra("apk_name"));
        // Skip is clicked and the clock then moved, yet the events end with a single dismissed.
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[success, click, dismissed]", events.toString());
    }

    @Test
    public void aCodeTheServerHasNoAdForGetsItsError() throws Exception {
        load("fad-none");
        // An ad code with no ad on the server gives one error event and one Error report.
        await(() -> !events.isEmpty() && reports("Error").length() == 1);

        // The error code is 5004, and nothing is added to the container.
        assertEquals("[error:5004]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    private void load(String adCode) throws Exception {
        // Type 1 is the splash type; the item carries the ad code under adId with pid fad, inside
        // a nine_meng_sdk channel, and this config is what yields a TtSplashAd.
        JSONObject item = new JSONObject().put("type", 1).put("adId", adCode).put("pid", "fad");
        JSONObject channel = new JSONObject().put("channelName", "nine_meng_sdk").put("appId", "nm1001")
                .put("info", new JSONArray().put(item));
        // The config goes straight into ConfigHolder, so no config request is made.
        ConfigHolder.getInstance().setConfig(SdkConfig.fromJson(new JSONObject().put("configs", new JSONArray().put(channel)).toString()));
        ADShow.ADSplash splash = ADShow.getInstance().addSplash(activity, skip, 0, false, new ADSplashListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onError(ADError error) {
                events.add("error:" + error.getErrorCode());
            }

            @Override
            public void onClicked() {
                events.add("click");
            }

            @Override
            public void onDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onTick(long millisLeft) {
            }
        });
        assertTrue(splash instanceof TtSplashAd);
        splash.loadAd(container);
    }

    /** The FAD server's reports that carry the key. */
    private JSONArray reports(String key) throws Exception {
        JSONArray found = new JSONArray();
        // Scans the table while holding the backend's monitor, so the scan doesn't interleave with
        // other code that locks it.
        synchronized (backend) {
            JSONArray rows = backend.table("fad_reports");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).has(key)) found.put(rows.getJSONObject(i));
            }
        }
        return found;
    }
}
