/*
 * Covers the goods list and detail screens, HomeActivity's plan tab, the ticket list, the red
 * packet popup and the Webapp browser against a fresh Backend, with a user already logged in.
 * Setup fills UserBean.instance and AppConfig as they stand after a successful device login, so
 * these screens need no login flow. Lists are grown by scrolling to the bottom and pulling
 * custom_view with HomePostsTest.pull, and refreshed by pulling from the top; they are checked
 * through their adapters' counts and getView output. Web screens are checked through Robolectric's
 * WebView shadow and by calling their clients' override and intercept methods directly.
 */
package com.ixvenor.wzb.home;

import static com.ixvenor.wzb.AppTestSupport.await;
import static com.ixvenor.wzb.home.HomePostsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.HomeActivity;
import com.ixvenor.wzb.Webapp;
import com.ixvenor.wzb.my.BuyVip;
import com.ixvenor.wzb.tools.ConnectionManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GoodsPlansTicketsTest {
    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = Backend.start();
        new UserBean().initInstance();
        UserBean.instance.setUserId("1");
        // device-1 shows up again in the url Webapp builds for its own host.
        UserBean.instance.setUuId("device-1");
        // As after the app's start: the device login's reply has been read without an error.
        AppConfig.setError(false);
        AppConfig.setResult("");
        // The field is static and keeps whatever backend url it was built with, so each test gives
        // it a fresh ConnectionManager.
        TodayFragment.connection = new ConnectionManager();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void goodsGridPagesAndOpensTheDetail() throws Exception {
        JSONArray goods = backend.table("goods");
        // The backend already holds 4 goods, so these 21 make 25: a first page of 20, then the
        // last 5 after a pull at the bottom, with the last added one, 商品20, at position 24.
        for (int i = 0; i < 21; i++) {
            goods.put(new JSONObject().put("id", "" + (10 + i)).put("cid", "1").put("title", "商品" + i).put("images", "goods/x.png")
                    .put("discount_price", "1.00").put("market_price", "2.00").put("virtual_sales", "3").put("describe", ""));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.go_shop).performClick();
        final GoodsList list = Robolectric.buildActivity(GoodsList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("商品列表", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        final GridView grid = list.findViewById(R.id.goods_grid1);
        await(() -> grid.getAdapter().getCount() == 20);

        ((ScrollView) grid.getParent()).scrollTo(0, 100000);
        pull(list.findViewById(R.id.custom_view), -600);
        await(() -> grid.getAdapter().getCount() == 25);
        assertEquals("商品20", name(grid, 24));

        // The title is edited in the backend table after it was loaded, so it can show only
        // through a new fetch.
        goods.getJSONObject(0).put("title", "降噪蓝牙耳机");
        ((ScrollView) grid.getParent()).scrollTo(0, 0);
        pull(list.findViewById(R.id.custom_view), 600);
        // The pull at the top reloads the first page, so the count drops back from 25 to 20 and
        // row 0 shows the edited title.
        await(() -> grid.getAdapter().getCount() == 20 && name(grid, 0).equals("降噪蓝牙耳机"));

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped good as a HashMap under info; row 0 is the seeded
        // good priced 99.00, not one of the added ones.
        assertEquals("99.00", ((HashMap<?, ?>) detail.getSerializableExtra("info")).get("discount_price"));
    }

    private static String name(GridView grid, int position) {
        // Builds a fresh row with no view to reuse, so the text comes straight from the adapter's
        // data at that position.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void goodsDetailShowsPricesImagesAndTextAndStillRefusesTheExchange() throws Exception {
        final GoodsList list = Robolectric.buildActivity(GoodsList.class).setup().get();
        // Only the 4 goods seeded in the backend are present here.
        await(() -> ((GridView) list.findViewById(R.id.goods_grid1)).getAdapter().getCount() == 4);
        ((GridView) list.findViewById(R.id.goods_grid1)).performItemClick(null, 0, 0);
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // The detail screen adds a currency sign, a market price label in brackets, and a stock
        // label to the raw values.
        assertEquals("￥99.00", text(detail, R.id.discount_price));
        assertEquals("(市场价:199.00)", text(detail, R.id.market_price));
        assertEquals("库存:120", text(detail, R.id.virtual_sales));
        WebView describe = detail.findViewById(R.id.user_webview);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, describe.getSettings().getMixedContentMode());
        SimpleImageBanner banner = detail.findViewById(R.id.sib_simple_usage);
        // The image banner's pager holds one page for each of the good's 2 images.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        WebView web = detail.findViewById(R.id.user_webview);
        // The description HTML is loaded with loadDataWithBaseURL rather than from a url.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("续航二十小时"));
        assertStylesheet(shadowOf(web).getWebViewClient(), web, "https://www.webhost.example/android_asset/web.css");

        detail.findViewById(R.id.btn_send_me).performClick();
        assertEquals("暂无兑换资格", ShadowToast.getTextOfLatestToast());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void planTabShowsRunningOrEndedPlansAndPages() throws Exception {
        JSONArray plans = backend.table("plans");
        for (int i = 0; i < 22; i++) {
            plans.put(new JSONObject().put("id", "" + (10 + i)).put("stype", "do").put("plan_name", "计划" + i));
        }
        // SmsListFragment keeps its ConnectionManager in a private static field, so its baseUrl is
        // pointed at this test's backend through reflection.
        Field field = SmsListFragment.class.getDeclaredField("connectionManager");
        field.setAccessible(true);
        ((ConnectionManager) field.get(null)).baseUrl = backend.url();

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        home.findViewById(R.id.tab_sms).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The plan tab is fragments[2], and its view exists only after the tab click has been
        // idled.
        View tab = home.fragments[2].getView();
        final ListView rows = tab.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 20);
        View first = rows.getAdapter().getView(0, null, rows);
        // Row 0 is a plan seeded in the backend, not one of the 22 added here.
        assertEquals("每日签到计划", ((TextView) first.findViewById(R.id.plan_name)).getText().toString());
        ((ScrollView) rows.getParent()).scrollTo(0, 100000);
        pull(tab.findViewById(R.id.custom_view), -600);
        await(() -> rows.getAdapter().getCount() == 25);

        tab.findViewById(R.id.menu2).performClick();
        // Switching to menu2 empties the list at once, before its single row arrives.
        assertEquals(0, rows.getAdapter().getCount());
        await(() -> rows.getAdapter().getCount() == 1);
        tab.findViewById(R.id.menu1).performClick();
        // Switching back to menu1 reloads only the first page of 20, not the 25 loaded before.
        await(() -> rows.getAdapter().getCount() == 20);
        controller.destroy();
        // Destroying the activity unregisters the plan fragment from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(home.fragments[2]));
    }

    @Test
    public void ticketListShowsTicketsOnSaleAndHandsTheTappedOneOn() throws Exception {
        final TicketList tickets = Robolectric.buildActivity(TicketList.class).setup().get();
        assertEquals("购买台票", text(tickets, R.id.header_title));
        final ListView rows = tickets.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 3);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("季度台票", ((TextView) row.findViewById(R.id.name1)).getText().toString());
        assertEquals("80.00", ((TextView) row.findViewById(R.id.name2)).getText().toString());

        // Position 1 is the second ticket, and its info map carries id 2 to BuyVip.
        rows.performItemClick(null, 1, 1);
        Intent buy = shadowOf(tickets).getNextStartedActivity();
        assertEquals(BuyVip.class.getName(), buy.getComponent().getClassName());
        assertEquals("2", ((HashMap<?, ?>) buy.getSerializableExtra("info")).get("id"));
    }

    @Test
    public void redPacketPopupFloatsAndCloses() {
        PopHbWindow pop = Robolectric.buildActivity(PopHbWindow.class).setup().get();
        // The popup's window is floating rather than full screen, and close_pop finishes it.
        assertTrue(pop.getWindow().isFloating());
        pop.findViewById(R.id.close_pop).performClick();
        assertTrue(pop.isFinishing());
    }

    @Test
    public void webappLoadsThePageAndHandlesItsLinks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // go_cap starts Webapp with the page to load in its url extra.
        home.findViewById(R.id.go_cap).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Webapp web = Robolectric.buildActivity(Webapp.class, intent).setup().get();
        assertEquals("查看", text(web, R.id.header_title));
        assertEquals(intent.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());

        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.webView.getSettings().getMixedContentMode());
        // A link whose scheme starts with w is handled by the app: the w is dropped and the rest
        // becomes the url of a new Webapp.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, "whttp://127.0.0.1/news/6"));
        assertEquals("http://127.0.0.1/news/6", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, "whttps://" + Webapp.APP_HOST + "/news/7"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Webapp.class.getName(), next.getComponent().getClassName());
        // For Webapp.APP_HOST the app appends os/android and the user's uuid to the path.
        assertEquals("https://" + Webapp.APP_HOST + "/news/7/os/android/uuid/device-1", next.getStringExtra("url"));
        Webapp news = Robolectric.buildActivity(Webapp.class, next.putExtra("web_title", "新闻")).setup().get();
        assertEquals("新闻", text(news, R.id.header_title));

        // An .apk link is handed to ACTION_VIEW with the link as its data instead of loading in
        // the WebView.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/app.apk"));
        Intent apk = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://127.0.0.1/app.apk", apk.getDataString());

        // A stylesheet under /android_asset/ is served on this other host as well.
        assertStylesheet(web.webViewClient, web.webView, "https://www.assets-host.example/android_asset/web.css");
    }

    private static void assertStylesheet(WebViewClient client, WebView web, final String url) throws Exception {
        // A minimal request that gives only the url and GET to the client's
        // shouldInterceptRequest.
        WebResourceResponse response = client.shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        // A null response would fail here with NullPointerException; the body must start with a
        // CSS rule for body.
        assertEquals("text/css", response.getMimeType());
        try (InputStream in = response.getData()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("body {"));
        }
    }
}
