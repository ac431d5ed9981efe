/*
 * Robolectric tests of the member's own screens, run against a Backend started for each test, with
 * member 1 logged in through the UserBean singleton. Each test builds an activity, waits with
 * await until data from the backend shows in its ListView, then taps rows or buttons and checks
 * both the views and the backend's tables. The helper text builds a row fresh from the adapter to
 * read one field. The helper pullUp fakes the drag that asks a list for its next page. The order
 * is the same in every test: start and log in, build, await, act, assert. This order matters
 * because rows fill in asynchronously after setup.
 */
package com.ixvenor.wzb.my;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.AppTestSupport;
import com.ixvenor.wzb.HomeActivity;
import com.ixvenor.wzb.home.FabuDetail;
import com.ixvenor.wzb.home.TodayFragment;
import com.ixvenor.wzb.tools.ConnectionManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.common.util.CacheStore;
import d.o.a.model.UserBean;
import me.iwf.photopicker.PhotoPickerActivity;
import server.Backend;

/**
 * Each test relies on startBackendAndLogIn having run first and on stopBackend afterwards, so no
 * backend table or login state carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    /**
     * A new Backend for every test, so members, posts and orders begin each test in the state the
     * backend starts with; tests read and change its tables directly.
     */
    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = AppTestSupport.startBackend();
        // A new UserBean replaces whatever instance the previous test left, which matters because
        // the logout test rewrites its SSO id and nickname.
        new UserBean().initInstance();
        // User id "1" is the uid the tests later look up in the members table to check what the
        // screens saved.
        UserBean.instance.setUserId("1");
        UserBean.instance.setSsoId("100001");
        UserBean.instance.setUuId("device-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String text(ListView rows, int position, int id) {
        // Passing a null convertView makes the adapter inflate a new row from its current data, so
        // this works for rows that are off screen or not yet laid out; a non-TextView id throws
        // ClassCastException.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pullUp(ListView rows, View refresh) {
        ((ScrollView) rows.getParent()).scrollTo(0, 100000);
        // All three events share this down time and step 50 ms apart, so they read as one
        // continuous gesture.
        long now = SystemClock.uptimeMillis();
        // The finger moves from y=700 up to y=100, a 600-pixel upward pull on the refresh view,
        // which the screens treat as a request for the next page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    private MyinfoSet openProfile() throws Exception {
        final MyinfoSet profile = Robolectric.buildActivity(MyinfoSet.class).setup().get();
        final ListView rows = profile.findViewById(R.id.list_view);
        // Row 1 showing the member's mobile number means the profile request has returned, so
        // callers can read the other rows at once.
        await(() -> text(rows, 1, R.id.item_title2).equals("13800000001"));
        return profile;
    }

    @Test
    public void profileShowsItsRowsTakesAPickedAvatarAndSavesTheSex() throws Exception {
        final MyinfoSet profile = openProfile();
        final ListView rows = profile.findViewById(R.id.list_view);
        // Rows 2 and 3 hold name and sex as stored for member 1 in the members table.
        assertEquals("王金豆", text(rows, 2, R.id.item_title2));
        assertEquals("男", text(rows, 3, R.id.item_title2));
        // The avatar loads asynchronously, and getChildAt(0) needs the first row laid out, so both
        // must be awaited before the tap.
        await(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.image1)).getDrawable() != null);

        // Row 0 is the avatar row; tapping it starts the photo picker for a result rather than as
        // a plain activity.
        rows.performItemClick(null, 0, 0);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("avatar", ".png");
        // An 8x8 image whose top-left pixel is pure red lets the later check tell the picked
        // picture from the avatar shown before.
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        red.setRGB(0, 0, 0xFF0000);
        ImageIO.write(red, "png", photo);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picked path goes back under the "SELECTED_PHOTOS" extra as an OK result to the
        // pending picker request.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        await(() -> {
            ImageView avatar = rows.getChildAt(0).findViewById(R.id.image1);
            // TYPE_INT_RGB has no alpha channel, so 0xFF0000 decodes fully opaque and equals
            // Color.RED (0xFFFF0000).
            return avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
        });

        // Row 3 opens the sex dialog; choosing the girl button must store sex_id "2" for uid 1,
        // relabel the row and close the dialog.
        rows.performItemClick(null, 3, 3);
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.gender_girl_btn).performClick();
        await(() -> backend.find("members", "uid", "1").getString("sex_id").equals("2"));
        assertEquals("女", text(rows, 3, R.id.item_title2));
        assertFalse(sex.isShowing());
    }

    @Test
    public void editedFieldIsPrefilledAndChangedOnTheServer() throws Exception {
        MyinfoSet profile = openProfile();
        ((ListView) profile.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        // The editor is built from the intent the profile started, so it receives the tapped row's
        // extras and prefills from them.
        final MyinfoSetVar edit = Robolectric.buildActivity(MyinfoSetVar.class, shadowOf(profile).getNextStartedActivity())
                .setup().get();
        assertEquals("请输入:姓名", ((TextView) edit.findViewById(R.id.reply_receive_tv)).getText().toString());
        EditText field = edit.findViewById(R.id.reply_sent_ed);
        assertEquals("王金豆", field.getText().toString());

        field.setText("王大金");
        edit.findViewById(R.id.reply_submit_btn).performClick();
        // The editor finishes only once the save has come back, so the toast and the realname
        // checks below follow it.
        await(edit::isFinishing);
        assertEquals("信息已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("王大金", backend.find("members", "uid", "1").getString("realname"));

        // This map has a title and a var key but no stored value, and the editor must show an
        // empty field for it rather than a null text.
        HashMap<String, Object> unset = new HashMap<>();
        unset.put("title", "手机");
        unset.put("var", "mobile");
        Intent intent = new Intent(profile, MyinfoSetVar.class).putExtra("info", unset);
        EditText empty = Robolectric.buildActivity(MyinfoSetVar.class, intent).setup().get().findViewById(R.id.reply_sent_ed);
        assertEquals("", empty.getText().toString());
    }

    @Test
    public void logoutEndsThePhoneLoginAndResetsTheLocalUser() throws Exception {
        final MyinfoSet profile = openProfile();
        // The submit button on the profile logs out and finishes the screen.
        profile.findViewById(R.id.btn_submit).performClick();
        await(profile::isFinishing);
        // Logout is checked on both sides: the server's phone_login flag turns false, and locally
        // the SSO id becomes "0", the nickname becomes the guest label, and two CacheStore flags
        // are set.
        assertFalse(backend.find("members", "uid", "1").getBoolean("phone_login"));
        assertEquals("0", UserBean.instance.getSsoId());
        assertEquals("游客", UserBean.instance.nickName);
        CacheStore prefs = CacheStore.get(profile);
        assertEquals("no", prefs.getString("authLoginType"));
        assertEquals("yes", prefs.getString("logout"));
    }

    @Test
    public void teamListsTheInvitedMembersAndDrillsIntoOne() throws Exception {
        final MyTuandui team = Robolectric.buildActivity(MyTuandui.class).setup().get();
        final ListView rows = team.findViewById(R.id.listview);
        // Member 1's team has two invited members in the backend, so the list settles at two rows.
        await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("小李2", text(rows, 0, R.id.realname));
        assertEquals("登录:2024-05-05", text(rows, 0, R.id.depart_name));
        assertEquals("12", text(rows, 0, R.id.status_name));
        assertEquals("阿强3", text(rows, 1, R.id.realname));

        for (int i = 0; i < 20; i++) {
            // Twenty extra members with upline "2" give member 2 a team larger than one page.
            backend.table("members").put(new JSONObject().put("uid", "" + (100 + i)).put("sso_id", "" + (200100 + i)).put("upline", "2").put("nickname", "组员" + i));
        }
        // Tapping member 2 reloads this same ListView with that member's team instead of opening a
        // new screen.
        rows.performItemClick(null, 0, 0);
        // The first page holds 20 rows, led by a member the backend already had rather than one of
        // the twenty just added.
        await(() -> rows.getAdapter().getCount() == 20 && text(rows, 0, R.id.realname).equals("小美4"));
        MoneyTest.pullUp(rows);
        // Pulling up loads the one remaining member, giving 21 rows in all.
        await(() -> rows.getAdapter().getCount() == 21);
    }

    @Test
    public void feedOpensTheRankingWhichPagesMembersByTheirDou() throws Exception {
        // A fresh ConnectionManager in the static field keeps the home feed from reusing one a
        // previous test left behind.
        TodayFragment.connection = new ConnectionManager();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.go_dou).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MemListActivity.class.getName(), open.getComponent().getClassName());
        // The 8 members are added after the intent is made but before the ranking loads, so they
        // count toward its pages.
        JSONArray members = backend.table("members");
        for (int i = 0; i < 8; i++) {
            members.put(new JSONObject().put("uid", "" + (10 + i)).put("sso_id", "1000" + (10 + i)).put("nickname", "新人" + i));
        }

        MemListActivity ranking = Robolectric.buildActivity(MemListActivity.class, open).setup().get();
        final ListView rows = ranking.findViewById(R.id.listview);
        // The first page stops at 10 rows even though the table now holds 13 members.
        await(() -> rows.getAdapter().getCount() == 10);
        assertEquals("小李", text(rows, 0, R.id.realname));
        // The dou and gold amounts are shown with their unit labels appended to the number.
        assertEquals("80金豆", text(rows, 0, R.id.depart_name));
        assertEquals("300金币", text(rows, 0, R.id.status_name));
        assertEquals("金豆达人", text(rows, 1, R.id.realname));
        await(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.avator)).getDrawable() != null);

        pullUp(rows, ranking.findViewById(R.id.custom_view));
        // The pull-up brings the last 3 members: 10 + 3 = 13.
        await(() -> rows.getAdapter().getCount() == 13);
    }

    @Test
    public void myPostsListOnlyTheMembersOwnAndOpenTheDetail() throws Exception {
        // The post added here belongs to uid 2, so it must not appear among member 1's four posts.
        backend.table("fabu").put(new JSONObject().put("id", "9").put("uid", "2").put("cate_id", "1")
                .put("title", "别人的帖子").put("describe", "").put("images", "").put("tdate", ""));
        final MyFabu posts = Robolectric.buildActivity(MyFabu.class).setup().get();
        final ListView rows = posts.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 4);
        assertEquals("[热门]上门开锁换锁", text(rows, 0, R.id.name));
        View row = AppTestSupport.reuseRow(rows, 2, 1);
        assertNull(((ImageView) row.findViewById(R.id.image2)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.image3)).getDrawable());

        // Row 3 opens FabuDetail, passing the post's map as the "info" extra, whose title is
        // checked below.
        rows.performItemClick(null, 3, 3);
        Intent detail = shadowOf(posts).getNextStartedActivity();
        assertEquals(FabuDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("招聘店员两名", ((HashMap<?, ?>) detail.getSerializableExtra("info")).get("title"));
    }

    @Test
    public void myExchangesAreListedNewestFirstAndPaged() throws Exception {
        JSONArray orders = backend.table("goods_orders");
        // Twenty new orders for uid 1 fill the first page, and newest-first ordering puts the last
        // one added, number 19, on top.
        for (int i = 0; i < 20; i++) {
            orders.put(new JSONObject().put("uid", "1").put("title", "新物" + i).put("price", "10").put("tdate", "2024-06-01"));
        }
        final MyGoods goods = Robolectric.buildActivity(MyGoods.class).setup().get();
        final ListView rows = goods.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 20);
        assertEquals("新物19", text(rows, 0, R.id.name1));

        pullUp(rows, goods.findViewById(R.id.custom_view));
        // The second page adds the two orders the backend already had, for 22 rows in all.
        await(() -> rows.getAdapter().getCount() == 22);
        assertEquals("充电宝", text(rows, 20, R.id.name1));
        assertEquals("500金豆", text(rows, 20, R.id.name2));
        // The order time is shown in "yyyy-MM-dd HH:mm" form.
        assertEquals("2024-05-02 16:45", text(rows, 20, R.id.name3));
        assertEquals("保温杯", text(rows, 21, R.id.name1));
    }

    @Test
    public void timeRowOpensA24HourPickerAndTakesTheChosenTime() throws Exception {
        TimeSetActivity times = Robolectric.buildActivity(TimeSetActivity.class).setup().get();
        HashMap<String, Object> row = new HashMap<>();
        row.put("name", "上班");
        row.put("time", "07:30");
        // The row goes straight into timeList and the adapter is told about it, so the test does
        // not depend on loaded times.
        times.timeList.add(row);
        times.adapter.notifyDataSetChanged();
        ListView rows = times.findViewById(R.id.listview);

        rows.performItemClick(null, 0, 0);
        // Tapping the row opens a TimePickerDialog in 24-hour mode, preset by splitting "07:30"
        // into hour 7 and minute 30.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        assertEquals(7, shadowOf(picker).getHourOfDay());
        assertEquals(30, shadowOf(picker).getMinute());
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After 21:05 is confirmed the row shows it zero-padded as "21:05", with "HH:mm"
        // formatting rather than "21:5".
        await(() -> text(rows, 0, R.id.item_time).equals("21:05"));
    }
}
