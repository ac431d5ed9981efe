/*
 * Robolectric tests for the member's money screens: the "my" page figures and their periodic
 * refresh, income and withdrawal records, withdrawal checks, the pool, the gold-to-dou exchange,
 * dividends and the room detail. Each test starts the backend and gives the static connections of
 * the fragments and activities new instances. It then logs in user 1 on UserBean.instance and
 * marks the cache as needing no login. The member row fetched from the backend stays live, so
 * tests change it to drive server answers and read it back after a request. Paged lists are
 * checked by waiting for the first 20 rows and then calling pullUp for the rest.
 */
package com.ixvenor.wzb.my;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.AppTestSupport;
import com.ixvenor.wzb.HomeActivity;
import com.ixvenor.wzb.Login;
import com.ixvenor.wzb.MspApp;
import com.ixvenor.wzb.home.TodayFragment;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.common.util.CacheStore;
import d.o.a.json.KeyValue;
import d.o.a.json.StringHolder;
import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private Backend backend;
    private JSONObject member;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = AppTestSupport.startBackend();
        MyInfoFragment.connectionManager = new ConnectionManager();
        DouDuihuan.connection = new ConnectionManager();
        TodayFragment.connection = new ConnectionManager();
        new UserBean().initInstance();
        UserBean.instance.setUserId("1");
        UserBean.instance.setSsoId("100001");
        UserBean.instance.setUuId("device-1");
        CacheStore.get(MspApp.getInstance()).put("need_login", "no");
        // As the device login at start (MainActivity) leaves it.
        AppConfig.setResult("");
        // The same JSONObject the backend serves, so later puts change what the app receives and
        // later reads see what it wrote.
        member = backend.find("members", "uid", "1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Subscriber that records the value of every KeyValue event posted while it is registered, to
     * show which tab a click asks for.
     */
    public static class TabEvents {
        final List<Integer> tabs = new ArrayList<>();

        @Subscribe
        public void onTab(KeyValue event) {
            tabs.add(event.value);
        }
    }

    private MyInfoFragment openMyPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 of the activity's fragments is the page behind tab_my. Idling for a second lets
        // its first load start, and the gold figure being filled shows that load has arrived.
        final MyInfoFragment my = (MyInfoFragment) home.fragments[3];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> text(my.rootView, R.id.num_gold).length() > 0);
        return my;
    }

    /**
     * Checks that the last started intent targets the expected activity, then builds that activity
     * from the same intent so any extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /**
     * Scrolls the enclosing ScrollView to the bottom and then drags upward from y=700 to 100 on
     * the view two levels above the list, which asks for the next page.
     */
    static void pullUp(ListView rows) {
        ((ScrollView) rows.getParent()).scrollTo(0, 100000);
        View view = (View) rows.getParent().getParent();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 700, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /**
     * Parses the JSON again for every row, so each is its own object in the table.
     */
    private void addRows(String table, int count, String json) throws Exception {
        for (int i = 0; i < count; i++) {
            backend.table(table).put(new JSONObject(json));
        }
    }

    @Test
    public void myPageShowsTheMembersFiguresKeepsThemFreshAndOpensItsScreens() throws Exception {
        MyInfoFragment my = openMyPage();
        View root = my.rootView;
        String[][] figures = {{"num_shouru", "0"}, {"num_shouru_all", "550"}, {"num_gold", "450"},
                {"num_gongxian", "80"}, {"num_gongxian_all", "80"}, {"num_hb_last", "2.30"},
                {"num_hb_all", "3.50"}, {"num_tuan", "2"}, {"num_tuan_active", "1"}};
        for (String[] figure : figures) {
            // Each figure's view id is looked up by its name in the app package, and that name
            // doubles as the failure message.
            assertEquals(figure[0], figure[1], text(root, root.getResources().getIdentifier(figure[0], "id", "com.djtx.gold")));
        }
        assertEquals("我的上级:金牌团长", text(root, R.id.item_upuser));
        assertEquals("我的邀请码:100001", text(root, R.id.item_userid));
        assertEquals(View.VISIBLE, root.findViewById(R.id.is_vip).getVisibility());
        // The page keeps the numbers it loaded in the cache under my_num_info, and other screens
        // read them from there.
        assertEquals("30", CacheStore.get(my.getActivity()).getJson("my_num_info").getString("num_gold_dou"));
        assertEquals(12.5f, UserBean.instance.getHbMoney(), 0f);

        member.put("gold", 500).put("is_vip", "no");
        // Advancing the clock by five seconds runs the periodic refresh, which picks up the
        // changed gold and the loss of VIP status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> text(root, R.id.num_gold).equals("500"));
        assertEquals(View.GONE, root.findViewById(R.id.is_vip).getVisibility());
        // After an error answer the refresh stays scheduled and the last figures stay on screen.
        backend.route("user/getnum", call -> new JSONObject().put("result", "error"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> my.handler.hasCallbacks(my.refreshTask));
        assertEquals("500", text(root, R.id.num_gold));

        ListView menu = root.findViewById(R.id.listview);
        assertEquals(5, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals(PoolHb.class.getName(), shadowOf(my.getActivity()).getNextStartedActivity().getComponent().getClassName());

        TabEvents events = new TabEvents();
        EventBus.getDefault().register(events);
        // The task button switches tabs by posting a KeyValue event with value 1 instead of
        // starting an activity.
        root.findViewById(R.id.go_task).performClick();
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(1), events.tabs);

        // Removing the fragment must cancel its pending refresh, or it would keep running against
        // a detached view.
        my.getFragmentManager().beginTransaction().remove(my).commitNow();
        assertFalse(my.handler.hasCallbacks(my.refreshTask));
    }

    @Test
    public void incomeRecordsShowTheCachedFiguresAndPageEachKind() throws Exception {
        // 25 rows of one kind for user 1. After paging the list shows 27, the other two being rows
        // the backend already held.
        addRows("score_log", 25, "{uid:'1',kind:'gongxian',name:'签到',type:'+',num:2,tdate:'2024-05-04 08:00',status:'1'}");
        MyInfoFragment my = openMyPage();
        my.rootView.findViewById(R.id.go_record).performClick();
        final ShouruActivity shouru = next(my.getActivity(), ShouruActivity.class);
        // These come from the cached figures stored by the my page, so they show before any record
        // loads.
        assertEquals("450", text(shouru.getWindow().getDecorView(), R.id.my_gold));
        assertEquals("80", text(shouru.getWindow().getDecorView(), R.id.my_gongxian));
        assertEquals("30", text(shouru.getWindow().getDecorView(), R.id.num_gold_dou));

        final ListView rows = shouru.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 20);
        pullUp(rows);
        await(() -> rows.getAdapter().getCount() == 27);
        assertEquals("观看视频", rowText(rows, 26, R.id.name));
        assertEquals("+50", rowText(rows, 26, R.id.money));

        // Switching the menu reloads the list with only the other kind, which has three rows.
        shouru.findViewById(R.id.menu2).performClick();
        await(() -> rows.getAdapter().getCount() == 3);
        assertEquals("兑换金豆", rowText(rows, 0, R.id.name));
        assertEquals("-100", rowText(rows, 0, R.id.money));

        shouru.findViewById(R.id.header_right_text).performClick();
        assertEquals("收益说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withdrawTakesTheChosenAmountOffTheBalanceAndListsIt() throws Exception {
        addRows("tixian_log", 25, "{uid:'1',option:'2',money:'1.00',status:'0',reason:'信息不全',create_time:'2024-05-02 10:00'}");
        MyInfoFragment my = openMyPage();
        my.rootView.findViewById(R.id.go_hb).performClick();
        final TixianActivity tixian = next(my.getActivity(), TixianActivity.class);
        final android.widget.GridView amounts = tixian.findViewById(R.id.money_list);
        // The amount grid is filled from the backend, so it is awaited before any click.
        await(() -> amounts.getAdapter().getCount() == 6);
        assertEquals("12.5", text(tixian.getWindow().getDecorView(), R.id.money_hb));
        assertEquals(View.GONE, tixian.findViewById(R.id.pop_window).getVisibility());

        // Position 0 cannot be chosen, so selectedPosition stays at -1.
        amounts.performItemClick(null, 0, 0);
        assertEquals(-1, tixian.selectedPosition);
        // Position 3 is the 10-yuan option: 12.5 less 10.00 leaves 2.5 on screen, and the member
        // row holds "2.50".
        amounts.performItemClick(null, 3, 3);
        tixian.findViewById(R.id.btn_tixian).performClick();
        await(() -> "提现申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2.5", text(tixian.getWindow().getDecorView(), R.id.money_hb));
        assertEquals("2.50", member.getString("hb_money"));

        // The header action swaps in the record list and loads its first page.
        tixian.findViewById(R.id.header_right_text).performClick();
        assertEquals(View.VISIBLE, tixian.findViewById(R.id.xlist).getVisibility());
        final ListView records = tixian.findViewById(R.id.listview);
        await(() -> records.getAdapter().getCount() == 20);
        assertEquals("微信提现 - 待审", rowText(records, 0, R.id.name));
        assertEquals("￥10.00元", rowText(records, 0, R.id.money));
        pullUp(records);
        // The 25 seeded rows and the one just made give 26, and one row the backend already held
        // is the 27th.
        await(() -> records.getAdapter().getCount() == 27);
        assertEquals("微信提现 - 通过", rowText(records, 26, R.id.name));
    }

    @Test
    public void withdrawIsRefusedUntilEachCheckPassesAndTheBalanceStays() throws Exception {
        UserBean.instance.setHbMoney(12.5f);
        UserBean.instance.setBindWx("no");
        TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class).setup().get();
        final android.widget.GridView amounts = tixian.findViewById(R.id.money_list);
        await(() -> amounts.getAdapter().getCount() == 6);
        View pop = tixian.findViewById(R.id.pop_window);
        // With WeChat not bound, the binding prompt is shown. Tapping it hides the prompt and
        // sends an auth request with the snsapi_userinfo scope.
        assertEquals(View.VISIBLE, pop.getVisibility());
        pop.performClick();
        assertEquals(View.GONE, pop.getVisibility());
        List<?> sent = ((WXApiStandIn) MspApp.getInstance().getWxApi()).sentRequests;
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(sent.size() - 1)).scope);

        UserBean.instance.setBindWx("yes");
        CacheStore.get(tixian).put("need_login", "yes");
        // The checks run in order. First, a cached need_login of "yes" opens Login before any
        // amount is looked at.
        tixian.findViewById(R.id.btn_tixian).performClick();
        assertEquals(Login.class.getName(), shadowOf(tixian).getNextStartedActivity().getComponent().getClassName());

        CacheStore.get(tixian).put("need_login", "no");
        tixian.findViewById(R.id.btn_tixian).performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());

        // Position 4 costs more than the 12.5 held, so the app refuses it without asking the
        // server.
        amounts.performItemClick(null, 4, 4);
        tixian.findViewById(R.id.btn_tixian).performClick();
        assertEquals("您的账户余额不足", ShadowToast.getTextOfLatestToast());

        // A balance the app holds from before is checked again by the server.
        UserBean.instance.setHbMoney(100f);
        tixian.findViewById(R.id.btn_tixian).performClick();
        await(() -> "余额不足，提现失败".equals(ShadowToast.getTextOfLatestToast()));
        // The server refusal leaves the member's balance at 12.50, and no record is added to the
        // one the table held.
        assertEquals("12.50", member.getString("hb_money"));
        assertEquals(1, backend.table("tixian_log").length());
    }

    @Test
    public void poolShowsItsFiguresAndOpensTheExchange() throws Exception {
        final PoolHb pool = Robolectric.buildActivity(PoolHb.class).setup().get();
        final View root = pool.getWindow().getDecorView();
        await(() -> text(root, R.id.pool_allmoney).equals("5000.00"));
        assertEquals("11.50", text(root, R.id.pool_outmoney));
        assertEquals("135", text(root, R.id.pool_dou_num));
        assertEquals("30", text(root, R.id.my_dou_num));
        root.findViewById(R.id.pop_hb_btn).performClick();
        assertEquals(DouDuihuan.class.getName(), shadowOf(pool).getNextStartedActivity().getComponent().getClassName());

        // The route now answers with pool_allmoney alone, and the missing field leaves my_dou_num
        // empty instead of keeping an old value.
        backend.route("pool/getnum", call -> new JSONObject().put("pool_allmoney", "6000.00"));
        final View again = Robolectric.buildActivity(PoolHb.class).setup().get().getWindow().getDecorView();
        await(() -> text(again, R.id.pool_allmoney).equals("6000.00"));
        assertEquals("", text(again, R.id.my_dou_num));
    }

    @Test
    public void exchangeStepsWithinTheGoldAndTurnsItIntoDou() throws Exception {
        DouDuihuan dou = Robolectric.buildActivity(DouDuihuan.class).setup().get();
        final View root = dou.getWindow().getDecorView();
        await(() -> text(root, R.id.item_mygold_num).equals("450") && text(root, R.id.vipContent).length() > 0);
        assertEquals("80", text(root, R.id.item_gongxian_num));
        assertEquals("30", text(root, R.id.item_dou_num));
        assertTrue(text(root, R.id.vipContent).startsWith("每100金币兑换1金豆"));

        // The amount starts at the minimum of 100, so the minus step is refused. Four plus steps
        // reach 200, 300 and 400, and the fourth, to 500, is refused against 450 gold.
        root.findViewById(R.id.icon_jian).performClick();
        assertEquals("最低兑换100", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            root.findViewById(R.id.icon_jia).performClick();
        }
        assertEquals("您金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("400", text(root, R.id.dui_gold));

        // Exchanging 400 gold at 100 gold per dou gives 450-400=50 gold and 30+4=34 dou, both on
        // screen and in the member row.
        root.findViewById(R.id.btn_go_duihuan).performClick();
        await(() -> text(root, R.id.item_mygold_num).equals("50"));
        assertEquals("34", text(root, R.id.item_dou_num));
        assertEquals(50, member.getInt("gold"));
        assertEquals(34, member.getInt("dou"));
        // Three minus steps bring the amount down to 100. The plus step to 200 is refused against
        // the 50 gold left, so the amount stays at 100.
        for (int i = 0; i < 3; i++) {
            root.findViewById(R.id.icon_jian).performClick();
        }
        root.findViewById(R.id.icon_jia).performClick();
        assertEquals("100", text(root, R.id.dui_gold));
    }

    @Test
    public void plusBeforeTheBalanceHasComeFindsTooLittleGold() throws Exception {
        // Delays the balance answer by a second, so the click below arrives before any gold is
        // known and finds too little.
        backend.route("user/getgongxian", call -> {
            Thread.sleep(1000);
            return new JSONObject();
        });
        DouDuihuan dou = Robolectric.buildActivity(DouDuihuan.class).setup().get();
        dou.findViewById(R.id.icon_jia).performClick();
        assertEquals("您金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDividendsArePaged() throws Exception {
        // 25 seeded dividend rows. The 27th, reached by paging, is an older row the backend
        // already held.
        addRows("money_log", 25, "{uid:'1',tdate:'2024-05-03',dou:30,money:'0.90'}");
        MyMoneyActivity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        final ListView rows = money.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 20);
        assertEquals("+0.90元", rowText(rows, 0, R.id.name3));
        pullUp(rows);
        await(() -> rows.getAdapter().getCount() == 27);
        assertEquals("2024-05-01", rowText(rows, 26, R.id.name1));
    }

    @Test
    public void roomDetailShowsTheBalanceAfterPayment() throws Exception {
        HashMap<String, Object> info = new HashMap<>();
        info.put("name", "一号房");
        info.put("money_low", "50");
        // The room's name and minimum spend come from the info map in the intent, not from the
        // backend.
        ActivityController<FjDetail> controller = Robolectric.buildActivity(FjDetail.class, new Intent().putExtra("info", info)).setup();
        final View root = controller.get().getWindow().getDecorView();
        assertEquals("一号房", text(root, R.id.name));
        assertEquals("保底消费：50", text(root, R.id.money_low));

        member.put("hb_money", "7.50");
        // A "success" StringHolder posted on the EventBus makes the screen fetch the balance again
        // and change the button text.
        EventBus.getDefault().post(new StringHolder("success"));
        await(() -> text(root, R.id.money_hb).equals("7.5"));
        assertEquals("快去告诉好友吧", text(root, R.id.btn_tixian));
        // Destroys the activity at the end of the test.
        controller.destroy();
    }
}
