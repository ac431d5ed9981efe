/*
 * Robolectric tests that drive the home feed, a category's post list, the post detail and the
 * publish form against a local Backend started fresh for each test and stopped after it. Before
 * each test a user is set up on the shared UserBean.instance and the home fragment gets a new
 * connection, so no state from an earlier test carries over. Screens are built with Robolectric,
 * and because their data arrives from the backend asynchronously, every check on loaded content
 * goes through await. Where a test needs server state, it seeds rows into or reads rows from the
 * backend tables directly.
 */
package com.ixvenor.wzb.home;

import static com.ixvenor.wzb.AppTestSupport.await;
import static com.ixvenor.wzb.AppTestSupport.reuseRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.iBookStar.views.YmConfig;
import com.ixvenor.wzb.HomeActivity;
import com.ixvenor.wzb.tools.ConnectionManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import d.o.a.model.UserBean;
import me.iwf.photopicker.PhotoPickerActivity;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomePostsTest {
    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = Backend.start();
        // The connection is a static field, so it outlives a test; it is replaced here so each
        // test starts with a new one.
        TodayFragment.connection = new ConnectionManager();
        // The setters below act on UserBean.instance, so initInstance has to run before them.
        new UserBean().initInstance();
        UserBean.instance.setUserId("1");
        UserBean.instance.setSsoId("100001");
        UserBean.instance.setUuId("device-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private HomeActivity openHome() throws Exception {
        return awaitFeed(Robolectric.buildActivity(HomeActivity.class).setup());
    }

    /**
     * The feed rows come from the backend after the activity is set up, so this waits until the
     * ListView adapter holds at least one row before any assertion reads it.
     */
    private static HomeActivity awaitFeed(ActivityController<HomeActivity> controller) throws Exception {
        final HomeActivity home = controller.get();
        await(() -> ((ListView) home.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        return home;
    }

    @Test
    public void homeFeedShowsBannerCategoriesPostsAndCityAndOpensTheReader() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs a full pause, stop and restart cycle before checking, so the assertions also cover
        // the feed as it is after the activity comes back to the foreground.
        controller.pause().stop().restart().start().resume();
        HomeActivity home = awaitFeed(controller);

        assertEquals("杭州", ((TextView) home.findViewById(R.id.top_city)).getText().toString());
        SimpleImageBanner banner = home.findViewById(R.id.sib_simple_usage);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ListView feed = home.findViewById(R.id.listview);
        assertEquals(4, feed.getAdapter().getCount());
        // For the row at position 2, taken through reuseRow, none of the three image slots may
        // hold a drawable.
        View row = reuseRow(feed, 2, 0);
        for (int image : new int[]{R.id.image1, R.id.image2, R.id.image3}) {
            assertNull(((ImageView) row.findViewById(image)).getDrawable());
        }
        GridView cates = home.findViewById(R.id.cate_grid);
        assertEquals(4, cates.getAdapter().getCount());

        // Position 1 is the second category, and the started FabuList intent must carry that
        // category's map, whose id is "2".
        cates.performItemClick(null, 1, 1);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(FabuList.class.getName(), list.getComponent().getClassName());
        assertEquals("2", ((HashMap<?, ?>) list.getSerializableExtra("info")).get("id"));

        home.findViewById(R.id.go_yuedu).performClick();
        // Opening the reader passes on the logged-in user, so the id recorded is the "1" set in
        // the @Before method.
        assertEquals("1", YmConfig.openedForUserId);
    }

    @Test
    public void categoryListReloadsOnPullDownAndAppendsOnPullUp() throws Exception {
        // Adds 25 posts to category 3 with ids 100 to 124. Only the last one lists three images,
        // joined by '|'.
        JSONArray posts = backend.table("fabu");
        for (int i = 0; i < 25; i++) {
            posts.put(new JSONObject().put("id", "" + (100 + i)).put("uid", "1").put("cate_id", "3")
                    .put("title", "闲置" + i).put("describe", "").put("images", i == 24 ? "fabu/2_1.png|fabu/2_2.png|fabu/2_3.png" : "").put("tdate", ""));
        }
        HashMap<String, Object> cate = new HashMap<>();
        cate.put("id", "3");
        Intent intent = new Intent().putExtra("info", cate);
        final FabuList list = Robolectric.buildActivity(FabuList.class, intent).setup().get();
        final ListView rows = list.findViewById(R.id.listview);
        // The first page holds 20 rows, and the 26th category-3 post only appears once a later
        // page is loaded.
        await(() -> rows.getAdapter().getCount() == 20);
        assertNull(((ImageView) reuseRow(rows, 0, 1).findViewById(R.id.image3)).getDrawable());

        ((ScrollView) rows.getParent()).scrollTo(0, 100000);
        pull(list.findViewById(R.id.custom_view), -600);
        // 20 rows plus the remaining 6 gives 26: the 25 seeded here and one post the backend
        // already held, which comes last with the "[热门]" prefix the rows add to titles.
        await(() -> rows.getAdapter().getCount() == 26);
        assertEquals("[热门]九成新自行车转让", title(rows, 25));

        posts.put(new JSONObject().put("id", "200").put("uid", "1").put("cate_id", "3")
                .put("title", "新到闲置").put("describe", "").put("images", "").put("tdate", ""));
        ((ScrollView) rows.getParent()).scrollTo(0, 0);
        // With the view scrolled back to the top, a downward drag reloads from the first page. The
        // count drops back to 20 instead of growing, and the new post comes first.
        pull(list.findViewById(R.id.custom_view), 600);
        await(() -> rows.getAdapter().getCount() == 20 && title(rows, 0).equals("[热门]新到闲置"));
    }

    /**
     * Builds a fresh row view, passing no view to reuse, so the text read is what the adapter
     * produces for that position now.
     */
    private static String title(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /**
     * Sends a gesture that presses at y=700, moves half the distance, then the full distance, and
     * releases, with 50 ms between events. With -600 the y values are 700, 400, 100, 100, which is
     * an upward drag; a positive distance drags down.
     */
    static void pull(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 700, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 700 + distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 700 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, 700 + distance, 0));
    }

    @Test
    public void postDetailShowsTitleTextAndEveryImage() throws Exception {
        HomeActivity home = openHome();
        ((ListView) home.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();

        final FabuDetail detail = Robolectric.buildActivity(FabuDetail.class, intent).setup().get();
        assertEquals("地铁口一室一厅出租", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("近地铁口，拎包入住，月租两千八。", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        final LinearLayout images = detail.findViewById(R.id.img_list);
        assertEquals(3, images.getChildCount());
        // The images load asynchronously, so the test waits until the last of the three gets a
        // drawable.
        await(() -> ((ImageView) images.getChildAt(2).findViewById(R.id.image1)).getDrawable() != null);
    }

    /**
     * Waits until the header action is visible before choosing a category from the dialog by its
     * index in add.categories. The main looper is then idled so the choice reaches the form before
     * the title and content are filled in.
     */
    private FabuAdd openFabuAdd(String category, String title, String content) throws Exception {
        final FabuAdd add = Robolectric.buildActivity(FabuAdd.class).setup().get();
        await(() -> add.findViewById(R.id.header_right_text).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.select_cate).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, add.categories.indexOf(category), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.title)).setText(title);
        ((EditText) add.findViewById(R.id.content)).setText(content);
        return add;
    }

    @Test
    public void publishedPostIsStoredWithItsImagesAndListed() throws Exception {
        // This category is the one stored with cate_id "2", as checked once the post is published.
        final FabuAdd add = openFabuAdd("房屋租售", "整租两室一厅", "南北通透，随时看房。");
        assertEquals("房屋租售", ((TextView) add.findViewById(R.id.select_cate)).getText().toString());

        add.findViewById(R.id.btn_upload_pic).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // The first photo is 300x300 random noise from a fixed seed, so it compresses poorly and
        // its size stays the same on every run. The second photo is a tiny 8x8 image.
        BufferedImage noise = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int p = 0; p < 300 * 300; p++) noise.setRGB(p % 300, p / 300, random.nextInt());
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".png");
            ImageIO.write(i == 0 ? noise : new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
            paths.add(photo.getPath());
        }
        byte[] bigPhoto = Files.readAllBytes(new File(paths.get(0)).toPath());
        // Hands the picker result back as the selected paths, as the photo picker would.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        assertEquals(2, ((GridView) add.findViewById(R.id.gridview_more_list)).getAdapter().getCount());

        add.findViewById(R.id.header_right_text).performClick();
        // A successful publish closes the form. Waiting for isFinishing means the backend has
        // answered before the stored row is read.
        await(add::isFinishing);
        assertEquals("信息已提交，正在等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject post = backend.find("fabu", "title", "整租两室一厅");
        assertEquals("2", post.getString("cate_id"));
        assertEquals("南北通透，随时看房。", post.getString("describe"));
        // The images column holds the stored image names joined by '|', one for each picked photo.
        String[] images = post.getString("images").split("\\|");
        assertEquals(2, images.length);
        byte[] stored = Base64.getDecoder().decode(backend.find("fabu_images", "name", images[1]).getString("data"));
        // The small photo is stored byte for byte as it was picked.
        assertArrayEquals(Files.readAllBytes(new File(paths.get(1)).toPath()), stored);
        // The picked file on disk is left untouched.
        assertArrayEquals(bigPhoto, Files.readAllBytes(new File(paths.get(0)).toPath()));
        // The noisy photo is stored smaller than its file, so it is not uploaded as it was picked.
        assertTrue(Base64.getDecoder().decode(backend.find("fabu_images", "name", images[0]).getString("data")).length < bigPhoto.length);

        HomeActivity home = openHome();
        // The new post joins the 4 the feed showed before, which gives 5.
        assertEquals(5, ((ListView) home.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void refusedPostsAreNotStoredAndSayWhy() throws Exception {
        // A two-character title counts as not filled in, so the publish is refused on the device
        // with a toast.
        FabuAdd add = openFabuAdd("二手闲置", "自行", "九成新，三百元。");
        add.findViewById(R.id.header_right_text).performClick();
        assertEquals("请填写发布标题", ShadowToast.getTextOfLatestToast());

        // With no user id and an unknown device id the publish is refused as not logged in. The
        // answer arrives asynchronously, so the toast is awaited.
        UserBean.instance.setUserId("");
        UserBean.instance.setUuId("unknown-device");
        ((EditText) add.findViewById(R.id.title)).setText("自行车转让");
        add.findViewById(R.id.header_right_text).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Neither attempt stored a row, so the table keeps the 4 it started with.
        assertEquals(4, backend.table("fabu").length());
    }
}
