/*
 * Checks MainActivity's start against a fresh Backend: a new device is logged in and sent to
 * Login, and destroying the activity before the login reply cancels its timer.
 */
package com.ixvenor.wzb;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void newDeviceLogsInAndReachesLogin() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        JSONObject member = backend.find("members", "uuid", d.o.a.model.UserBean.instance.getUuId());
        assertEquals(member.getString("uid"), d.o.a.model.UserBean.instance.getUserId());
        // The device login leaves need_login set to yes.
        assertEquals("yes", main.cache.getString("need_login"));

        // Handler message 3, sent after that start, launches no further activity.
        main.handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void closingBeforeTheReplyStopsTheLoginTimer() {
        // The login reply is held back for a second, so destroy runs before the reply arrives.
        backend.route("Member/login", call -> {
            Thread.sleep(1000);
            return new JSONObject();
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        // A cancelled java.util.Timer throws IllegalStateException on schedule, which shows
        // destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> main.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
