/*
 * Checks that ad events and JavaScript bridge calls reach whatever AdCallback is set in
 * AdCallbackHolder. Each callback of the host is recorded as a tagged string in calls, and the
 * list's text is compared. The holder is static, so clear() resets it after each test to keep one
 * test's host from catching another's events.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.js.bridge.JsAdBridge;
import sdk.mediation.ad.callback.AdCallbackHolder;
import sdk.mediation.ad.callback.event.AdEvent;
import sdk.mediation.ad.callback.listener.AdCallback;

/** What reaches the host's AdCallback: AdSender's events and the calls of a page through JsAdBridge. */
@RunWith(RobolectricTestRunner.class)
public class AdCallbackTest {
    /**
     * Each callback adds its kind and argument, so both order and content are checked by one
     * toString comparison.
     */
    private final List<String> calls = new ArrayList<>();

    private final AdCallback host = new AdCallback() {
        @Override
        public void onEvent(AdEvent event) {
            calls.add("event:" + event.code);
        }

        @Override
        public void onRequestAd(String url) {
            calls.add("ad:" + url);
        }

        @Override
        public void onRequestAd2(String url) {
            calls.add("ad2:" + url);
        }

        @Override
        public void onRewardInfo(String json) {
            calls.add("reward:" + json);
        }
    };

    @After
    public void clear() {
        // Without this reset the static holder would keep this test's host for the next test.
        AdCallbackHolder.callback = null;
    }

    @Test
    public void anEventSentReachesTheHostsCallback() {
        // Sent while no host is set, so event 3 must vanish and only 7 is recorded.
        AdSender.instance.sendEvent(3);
        AdCallbackHolder.callback = host;
        AdSender.instance.sendEvent(7);
        assertEquals("[event:7]", calls.toString());
    }

    @Test
    public void aPagesCallsReachTheHostsCallbackThroughTheBridge() {
        AdCallbackHolder.callback = host;
        WebView page = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        page.addJavascriptInterface(new JsAdBridge(), "adBridge");

        // The bridge is registered under adBridge and fetched back through the WebView shadow, so
        // the test calls the very object a page would reach.
        JsAdBridge bridge = (JsAdBridge) shadowOf(page).getJavascriptInterface("adBridge");
        bridge.onRequestAd("https://h5.example/a");
        bridge.onRequestAd2("https://h5.example/b");
        bridge.onRewardInfo("{\"coin\":1}");
        assertEquals("[ad:https://h5.example/a, ad2:https://h5.example/b, reward:{\"coin\":1}]", calls.toString());
    }
}
