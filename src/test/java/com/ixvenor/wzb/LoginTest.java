/*
 * Exercises the Login activity against a fresh Backend: sending a code, registering, logging in by
 * phone, resetting a password and rejecting a wrong one. Each test first starts MainActivity,
 * waits for the intent it launches, and builds Login from that intent, so Login starts from the
 * state MainActivity leaves. Verification codes are read back from the backend's codes table after
 * the sent toast appears. Results are checked in the UI, through the next started activity, toasts
 * and button text, and in the backend's members table and UserBean.instance.
 */
package com.ixvenor.wzb;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.djtx.gold.R;

import d.o.a.model.UserBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;
    private Login login;

    @Before
    public void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
        // Login is built from the intent MainActivity starts, not from a bare intent.
        login = Robolectric.buildActivity(Login.class, next(Robolectric.buildActivity(MainActivity.class).setup().get()))
                .setup().get();
    }

    @After
    public void stop() {
        backend.stop();
        // Stops the code countdown that sendCode starts, so it does not keep running past the
        // test.
        login.cancelTimer();
    }

    @Test
    public void sendCodeIssuesACodeAndCountsDown() throws Exception {
        sendCode("13900000002");
        // The send button's text switches to a countdown once the code is issued.
        await(() -> ((Button) login.findViewById(R.id.reg_send_code)).getText().toString().startsWith("重新获取("));
        assertEquals(0, login.sendCodeState);
    }

    @Test
    public void registerCreatesTheMemberUnderTheInviter() throws Exception {
        // Switches Login to its register panel before the fields are filled.
        login.findViewById(R.id.btn_reg).performClick();
        fill(R.id.reg_code, sendCode("13900000002"), R.id.reg_pass, "abcdef", R.id.reg_ycode, "100001");
        login.findViewById(R.id.reg_submit).performClick();

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        JSONObject member = backend.find("members", "mobile", "13900000002");
        assertEquals("abcdef", member.getString("password"));
        // The value entered in reg_ycode makes member uid 1 the new member's upline.
        assertEquals("1", member.getString("upline"));
        assertEquals(member.getString("uid"), UserBean.instance.getUserId());
        // Registration leaves need_login set to no, like a completed login.
        assertEquals("no", login.cache.getString("need_login"));
    }

    @Test
    public void phoneLoginOpensHomeAndTheNextStartSkipsLogin() throws Exception {
        // This mobile and password match a member seeded in the backend with uid 1.
        fill(R.id.login_mobile, "13800000001", R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("1", UserBean.instance.getUserId());
        assertEquals(UserBean.instance.getUuId(), backend.find("members", "mobile", "13800000001").getString("uuid"));
        // A second MainActivity start goes straight to HomeActivity without showing Login.
        Activity restart = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(restart).getComponent().getClassName());
    }

    @Test
    public void resetChangesThePassword() throws Exception {
        // The reset panel reuses the register panel's reg_ fields for the code and the new
        // password.
        login.findViewById(R.id.btn_get_pass).performClick();
        fill(R.id.reg_code, sendCode("13800000001"), R.id.reg_pass, "654321");
        login.findViewById(R.id.reg_submit).performClick();

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("654321", backend.find("members", "mobile", "13800000001").getString("password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        fill(R.id.login_mobile, "13800000001", R.id.login_password, "1234567");
        login.findViewById(R.id.login_submit).performClick();

        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Requests a code for the mobile through the register panel and reads what the server issued. */
    private String sendCode(String mobile) throws Exception {
        fill(R.id.reg_mobile, mobile);
        login.findViewById(R.id.reg_send_code).performClick();
        // Waits for the sent toast, because the code row exists in the backend only after the
        // request is answered.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return backend.find("codes", "mobile", mobile).getString("code");
    }

    private void fill(Object... idsAndTexts) {
        // Takes id and text pairs; an odd count throws ArrayIndexOutOfBoundsException, and a
        // non-Integer id or non-String text throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) login.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static Intent next(Activity activity) throws Exception {
        // peek leaves the intent queued and get removes it, so each call to next consumes one
        // started activity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
