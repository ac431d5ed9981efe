/*
 * Robolectric tests of the task tab, reward-video crediting, VIP purchase through WeChat Pay and
 * the invitation share, run against a Backend and the WXApiStandIn object that MspApp hands out.
 * Every request the app sends to WeChat lands in that object's sentRequests list, where lastSent
 * reads it. Setup resets the static ConnectionManagers, the task click timestamp, the need_login
 * flag and AppConfig, because these live beyond one test. Teardown writes RewardAdManager's
 * platform order back to its default, since some tests change that singleton through reflection.
 * logIn points UserBean at a member and returns that member's live backend row, so later
 * server-side changes can be read from it.
 */
package com.ixvenor.wzb.my;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.djtx.gold.wxapi.WXPayEntryActivity;
import com.ixvenor.wzb.AppTestSupport;
import com.ixvenor.wzb.HomeActivity;
import com.ixvenor.wzb.Login;
import com.ixvenor.wzb.MspApp;
import com.ixvenor.wzb.home.TodayFragment;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.common.util.CacheStore;
import app.reward.RewardAdManager;
import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import d.o.a.player.PlaybackControl;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class TasksVipShareTest {
    private Backend backend;
    /**
     * Holds the WeChat API object the app uses; tests read its sentRequests list and call
     * payNextOrder on it to choose the payment answer.
     */
    private WXApiStandIn weChat;

    @Before
    public void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
        // These static connection managers on three fragments outlive a test, so each test gets
        // fresh ones.
        TaskFragment.connectionManager = new ConnectionManager();
        TodayFragment.connection = new ConnectionManager();
        MyInfoFragment.connectionManager = new ConnectionManager();
        // Zeroing the last click time means the first tap in a test is not measured against a
        // click made in an earlier test.
        TaskFragment.setLastClickTime(0);
        // With need_login "no", task and pay actions go ahead instead of opening Login; one VIP
        // test sets "yes" to check that path.
        CacheStore.get(MspApp.getInstance()).put("need_login", "no");
        AppConfig.setResult("");
        weChat = (WXApiStandIn) MspApp.getInstance().getWxApi();
    }

    @After
    public void stopBackend() throws Exception {
        // RewardAdManager is a singleton, so an order a test sets, such as "gdt", would leak into
        // later tests without this restore.
        platformOrder("csj,csj,csj,csj,csj,gdt");
        backend.stop();
    }

    /** Logs in a seeded member on device "device-<uid>", as the phone login leaves it. */
    private JSONObject logIn(String uid) throws Exception {
        // put changes the backend's member row in place, so the server sees the device id the
        // UserBean sends, and the returned object later shows server-side updates such as gongxian
        // or is_vip.
        JSONObject member = backend.find("members", "uid", uid).put("uuid", "device-" + uid);
        new UserBean().initInstance();
        UserBean.instance.setUserId(uid);
        UserBean.instance.setSsoId(member.getString("sso_id"));
        UserBean.instance.setUuId("device-" + uid);
        return member;
    }

    private static void platformOrder(String order) throws Exception {
        // The order is written into the singleton's platformOrder field by reflection; if the
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        Field field = RewardAdManager.class.getDeclaredField("platformOrder");
        field.setAccessible(true);
        field.set(RewardAdManager.getInstance(), order);
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static TaskFragment openTasks() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tab_task).performClick();
        // Idling the main looper runs the pending fragment transaction, so the task fragment
        // exists before fragments[1] is read.
        shadowOf(Looper.getMainLooper()).idle();
        final TaskFragment tasks = (TaskFragment) home.fragments[1];
        // Both task lists have two rows once loaded; callers can then read counters and rows right
        // away.
        await(() -> tasks.taskAdapter.getCount() == 2 && tasks.secondTaskAdapter.getCount() == 2);
        return tasks;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static void tapRow(ListView list, int position) {
        // A freshly built row is passed as the clicked view, so a click listener that reads the
        // view gets a real one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private <T extends BaseReq> T lastSent(Class<T> type) {
        // This takes the last request sent; it throws IndexOutOfBoundsException if none was sent
        // and ClassCastException if the last one is of another type.
        return type.cast(weChat.sentRequests.get(weChat.sentRequests.size() - 1));
    }

    @Test
    public void taskTabShowsTheCountersAndEachTaskWithItsStatus() throws Exception {
        logIn("1");
        // A task_log row for task 21 dated today makes daily row 1 count as done today, so its
        // button shows the come-back-tomorrow label.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        backend.table("task_log").put(new JSONObject().put("uid", "1").put("task_id", "21").put("tdate", today + " 08:00"));
        View root = openTasks().rootView;
        // Member 1's contribution, gold and dou counters as the tab reads them from the backend.
        assertEquals("80", text(root, R.id.item_gongxian_num));
        assertEquals("450", text(root, R.id.item_mygold_num));
        assertEquals("30", text(root, R.id.item_dou_num));

        ListView daily = root.findViewById(R.id.listview);
        ListView once = root.findViewById(R.id.listview2);
        assertEquals("观看视频", rowText(daily, 0, R.id.name));
        assertEquals("+10贡献值", rowText(daily, 0, R.id.desc));
        assertEquals("去看看", rowText(daily, 0, R.id.btn_status));
        assertEquals("明日再来", rowText(daily, 1, R.id.btn_status));
        assertEquals("未完成", rowText(once, 0, R.id.btn_status));
        assertEquals("已完成", rowText(once, 1, R.id.btn_status));
        // The status button is not focusable, so it does not take the row's item click for itself.
        assertFalse(daily.getAdapter().getView(0, null, daily).findViewById(R.id.btn_status).isFocusable());
    }

    @Test
    public void eachNetworksRewardVideoCreditsTheTaskOnTheServerAndReloads() throws Exception {
        JSONObject member = logIn("1");
        final View root = openTasks().rootView;

        // A row's video through GDT: its server verification carries "device-1_21".
        platformOrder("gdt");
        // Idling six simulated seconds lets the reward video play out; the credit then raises
        // contribution from 80 to 85, so this task is worth 5.
        tapRow((ListView) root.findViewById(R.id.listview), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> text(root, R.id.item_gongxian_num).equals("85")
                && rowText((ListView) root.findViewById(R.id.listview), 1, R.id.btn_status).equals("明日再来"));

        // The video button always plays Pangle's, for task 20.
        TaskFragment.setLastClickTime(0);
        // Zeroing the click time first keeps this tap from counting as a repeat of the row tap
        // made just before.
        root.findViewById(R.id.btn_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Task 20 is worth 10 here: 85 + 10 = 95, shown on the tab and also stored in the member's
        // live backend row.
        await(() -> text(root, R.id.item_gongxian_num).equals("95"));
        assertEquals(95, member.getInt("gongxian"));
        // Each credited video adds one task_log row, so the one row already there plus two gives
        // 3.
        assertEquals(3, backend.table("task_log").length());
    }

    @Test
    public void splashShowsOneNetworksAdAndPlays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        // The PlaybackControl only records calls; the test passes once play is called and the
        // container holds exactly one ad view.
        RewardAdManager.getInstance().showSplash(activity, new PlaybackControl() {
            public void play() {
                events.add("play");
            }

            public void pause() {
                events.add("pause");
            }

            public void stop() {
                events.add("stop");
            }
        }, container);
        await(() -> events.contains("play"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void anUnboundMemberIsAskedToBindWeChatInsteadOfATask() throws Exception {
        // Member 2 has not bound WeChat, so tapping a task sends a WeChat login request with scope
        // "snsapi_userinfo" and state "none" instead of playing a video.
        logIn("2");
        View root = openTasks().rootView;
        tapRow((ListView) root.findViewById(R.id.listview), 0);
        SendAuth.Req auth = lastSent(SendAuth.Req.class);
        assertEquals("snsapi_userinfo", auth.scope);
        assertEquals("none", auth.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Even after six idle seconds no task is credited, so task_log keeps its single existing
        // row.
        assertEquals(1, backend.table("task_log").length());
    }

    /** Opens BuyVip from the feed's VIP button; it shows the offer. */
    private ActivityController<BuyVip> buyVip() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.go_vip).performClick();
        // The BuyVip intent is the one the home feed started, so the screen gets whatever extras
        // the VIP button put in it.
        ActivityController<BuyVip> controller = Robolectric.buildActivity(BuyVip.class, shadowOf(home).getNextStartedActivity()).setup();
        final View root = controller.get().getWindow().getDecorView();
        // The price label reading "￥30" shows the offer has loaded from the backend.
        await(() -> text(root, R.id.money_hb).equals("￥30"));
        assertTrue(text(root, R.id.vipContent).startsWith("开通VIP会员"));
        return controller;
    }

    /** Pays (or not) and hands WeChat Pay's answer to the app's pay result screen. */
    private PayReq pay(BuyVip buyVip) throws Exception {
        // The request count is taken before the click, so the await below waits for the new pay
        // request rather than an earlier one.
        final int sent = weChat.sentRequests.size();
        buyVip.findViewById(R.id.btn_pay_wechat).performClick();
        await(() -> weChat.sentRequests.size() > sent);
        PayReq req = lastSent(PayReq.class);
        // The prepay id sent to WeChat must equal the one stored on the backend's order row for
        // this orderId.
        assertEquals(req.prepayId, backend.find("orders", "orderid", buyVip.orderId).getString("prepayid"));
        final Intent[] answer = new Intent[1];
        // A lambda cannot assign a local variable, so a one-element array holds the intent; the
        // await polls until the application starts WXPayEntryActivity.
        await(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Building and setting up WXPayEntryActivity hands WeChat Pay's answer to the app, as a
        // real payment callback would.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        return req;
    }

    @Test
    public void aPaidVipOrderMakesTheMemberVipOnTheServer() throws Exception {
        JSONObject member = logIn("2");
        ActivityController<BuyVip> controller = buyVip();
        final BuyVip buyVip = controller.get();
        // payNextOrder makes the next pay request come back paid; the other VIP test skips it to
        // get an unpaid answer.
        weChat.payNextOrder();
        pay(buyVip);
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After payment the pay button is hidden and the already-paid button is shown.
        assertEquals(View.VISIBLE, buyVip.findViewById(R.id.btn_pay_no).getVisibility());
        assertEquals(View.GONE, buyVip.findViewById(R.id.btn_pay_wechat).getVisibility());
        assertTrue(backend.find("orders", "orderid", buyVip.orderId).getBoolean("paid"));
        assertEquals("yes", member.getString("is_vip"));
        controller.destroy();
    }

    @Test
    public void aVipOrderStaysUnpaidWhenWeChatPayAnswersUnpaid() throws Exception {
        JSONObject member = logIn("2");
        ActivityController<BuyVip> controller = buyVip();
        BuyVip buyVip = controller.get();
        // With need_login "yes", tapping pay opens Login instead of sending a pay request.
        CacheStore.get(buyVip).put("need_login", "yes");
        buyVip.findViewById(R.id.btn_pay_wechat).performClick();
        assertEquals(Login.class.getName(), shadowOf(buyVip).getNextStartedActivity().getComponent().getClassName());

        CacheStore.get(buyVip).put("need_login", "no");
        pay(buyVip);
        // Three idle seconds give any late success handling time to run before the checks that it
        // did not happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.find("orders", "orderid", buyVip.orderId).getBoolean("paid"));
        assertEquals("no", member.getString("is_vip"));
        assertEquals(View.VISIBLE, buyVip.findViewById(R.id.btn_pay_wechat).getVisibility());
        controller.destroy();
    }

    @Test
    public void shareSendsTheInvitationPageToWeChat() throws Exception {
        logIn("1");
        HomeActivity home = home();
        // Idling after the tab click lets the my-tab fragment create its views before go_haoyou is
        // looked up.
        home.findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.go_haoyou).performClick();
        ShareGo share = Robolectric.buildActivity(ShareGo.class, shadowOf(home).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.imageView1).performClick();
        SendMessageToWX.Req req = lastSent(SendMessageToWX.Req.class);
        // Scene 0 is the WeChat SDK's session scene, meaning the page is shared to a chat rather
        // than to moments.
        assertEquals(0, req.scene);
        assertTrue(req.transaction.startsWith("webpage"));
        assertEquals("http://share.example/webapp/Index/share/?ycode=100001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("邀请好友，天天分红", req.message.description);
        // The thumbnail sent with the share decodes to an image 96 pixels wide.
        assertEquals(96, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
    }
}
