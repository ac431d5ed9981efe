/*
 * Runs the phone-number sign-in screen, which also handles registration, password reset and SMS
 * verification codes. onCreate wires the buttons: login goes to submitLogin, the code button to
 * sendVerificationCode, and the shared register/reset submit button to submitRegister or
 * submitResetPassword, depending on the label the two link buttons gave it. Each submit method
 * checks its fields in a fixed order and shows a toast for the first failure; otherwise it posts a
 * JSON body through postToMainUrl. On a successful reply it fills UserBean.instance, writes flags
 * into the CacheStore, opens HomeActivity and finishes this activity. The timer, timerTask,
 * countdownMillis and sendCodeState fields together run a 60-second countdown after a code is
 * sent, ticking from a Timer thread into countdownHandler.
 */
package com.ixvenor.wzb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import app.core.common.util.CacheStore;
import app.reward.util.ToastUtil;
import app.net.http.client.callback.HttpCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Login extends ConnectionManager implements Handler.Callback {
    // a ConnectionManager is created once when the class is loaded
    static {
        new ConnectionManager();
    }

    {
        new Handler();
    }

    /**
     * Created by initCountdown and discarded by cancelTimer; a new pair is built for each
     * countdown.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * 1 means a code may be requested. sendVerificationCode sets it to 0 when the server accepts a
     * request, and countdownHandler sets it back to 1 when the countdown reaches zero.
     */
    public int sendCodeState = 1;
    /**
     * Remaining countdown in milliseconds. It is written on the Timer thread by the TimerTask and
     * reset to 0 on the main thread by countdownHandler; 0 also tells the next tick to restart at
     * 60000.
     */
    public long countdownMillis = 0;
    public CacheStore cache;
    /**
     * Created during instance setup on the activity's thread, so messages sent from the Timer
     * thread are handled on that thread, where the button may be changed. Only what == 101 is
     * acted on.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // msg.obj carries the boxed long from initCountdown, so 59000 gives seconds 59 and
                // the label reads 重新获取(59).
                long seconds = ((long) msg.obj) / 1000;
                long time = (long) msg.obj;
                android.util.Log.i("mHandlerT", "---mHandlerT:"+"重新获取"+"("+seconds+")");
                ((Button) findViewById(R.id.reg_send_code)).setText( "重新获取"+"("+seconds+")");

                // On the final tick (0 ms), the "(0)" label just set is replaced with the
                // send-code label. The timer is stopped and the state is reset so that
                // sendVerificationCode accepts clicks again.
                if (time <= 0) {
                    ((Button) findViewById(R.id.reg_send_code)).setText( "发送验证码");

                    Login.this.timer.cancel();
                    Login.this.countdownMillis = 0;
                    Login.this.sendCodeState = 1;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the network callbacks write need_login and authLoginType into it
        // after this method returns.
        cache = CacheStore.getInstance(this);
        setContentView(R.layout.activity_login);
        // Cleared on every creation, so a value left from an earlier run does not survive into
        // this screen.
        cache.remove("mcache_loading");

        final LinearLayout regLayout= (LinearLayout) findViewById(R.id.rel_reg);
        final Button regBut= (Button) findViewById(R.id.btn_reg);
        // Paint.setFlags replaces the whole flag set with the underline flag; the same is done to
        // the other two link buttons.
        regBut.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Switches the panel into register mode. The submit label 注册 is what the reg_submit
        // listener checks, and the invite-code field is shown because submitRegister validates it.
        regBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((Button)findViewById(R.id.reg_submit)).setText("注册");
                regLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.reg_ycode).setVisibility(View.VISIBLE);
            }
        });

        final Button getPassBut= (Button) findViewById(R.id.btn_get_pass);
        getPassBut.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Switches the same panel into reset mode with a different submit label, and hides the
        // invite field, which submitResetPassword does not read.
        getPassBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((Button)findViewById(R.id.reg_submit)).setText("重置");
                regLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.reg_ycode).setVisibility(View.GONE);
            }
        });

        final Button reg_cancle= (Button) findViewById(R.id.reg_cancle);
        reg_cancle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reg_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                regLayout.setVisibility(View.GONE);
            }
        });

        // 验证码按钮
        Button sendCodeBut = (Button) findViewById(R.id.reg_send_code);
        sendCodeBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendVerificationCode();
            }
        });

        // 提交按钮
        Button submitBut = (Button) findViewById(R.id.login_submit);
        submitBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submitLogin();
            }
        });

        // 提交注册
        final Button reg_submit = (Button) findViewById(R.id.reg_submit);
        reg_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button text is the only mode flag: exactly 注册 means register, and any other
                // text, such as the 重置 set by the reset link, means reset.
                if(reg_submit.getText().toString().equals("注册")){
                submitRegister();
                }else{
                    submitResetPassword();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        android.util.Log.i("Login", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        android.util.Log.i("Login", "onResume");
    }
    /**
     * context must be an Activity, or the cast fails. When no view has focus, the keyboard is
     * left as it is.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Activity activity = (Activity) context;
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().
                        getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    public UserBean userSession;

    /**
     * Returning false tells any Handler using this callback that the message was not handled, so
     * that Handler's own handleMessage runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Safe to call when nothing is running, because each field is null-checked and then nulled,
     * which makes repeated calls no-ops.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    /**
     * Validation stops at the first failure: a null mobile, a mobile whose length is not exactly
     * 11, a null password, or a password shorter than 6 characters. So "1380000000" (10 digits)
     * gives the wrong-number toast before the password is looked at.
     */
    public void submitLogin() {
        hideKeyboard(this);
        EditText mobile = (EditText) findViewById(R.id.login_mobile);
        String msg = "";
        if (mobile.getText() == null) {
            msg = "请输入手机号";
        } else if (mobile.getText().toString().length() != 11) {
            msg = "请输入正确手机号";
        } else {
            EditText password = (EditText) findViewById(R.id.login_password);
            if (password.getText() == null) {
                msg = "请输入密码";
            } else if (password.getText().toString().length() < 6) {
                msg = "密码不能低于6位";
            } else {
                try {
                    // Builds a body like {"is_login":"yes","mobile":"...","password":"..."}. The
                    // same is_login key with value "no" is sent by submitRegister.
                    JSONStringer json = new JSONStringer().object();
                    json.key("is_login").value("yes");
                    json.key("mobile").value(mobile.getText().toString());
                    json.key("password").value(password.getText().toString());

                    json.endObject();
                    android.util.Log.i("mmm", "mmm:member/gologin");
                    this.postToMainUrl(json.toString(), "member/gologin", new HttpCallback() {
                        @Override
                        public void onResponse(String r) {
                            android.util.Log.i("member_loginreg", r);
                            try {
                                JSONObject object = new JSONObject(r);
                                String suc = object.getString("success");
                                if (suc != null) {
                                    // Only the exact value "no" counts as failure, and the
                                    // server's "str" text is shown. Any other value is treated as
                                    // success, which also needs "uid", "nickname", "sso_id" and
                                    // "need_login" to be present, or the catch below swallows the
                                    // failure part-way through.
                                    if (suc.equals("no")) {
                                        ToastUtil.show(Login.this, object.getString("str"), 2);
                                    } else {
                                        // The mobile is read from the still-visible EditText
                                        // captured by this callback, not from the reply.
                                        UserBean.instance.setMobile(mobile.getText().toString());
                                        UserBean.instance.setUserId(object.getString("uid"));
                                        UserBean.instance.setNickName(object.getString("nickname"));
                                        UserBean.instance.setSsoId(object.getString("sso_id"));
                                        Login.this.cache.put("need_login",object.getString("need_login"));
                                        Login.this.cache.put("authLoginType","mobile");

                                        Intent intent = new Intent(Login.this, HomeActivity.class);
                                        startActivity(intent);

                                        Login.this.finish();
                                    }
                                }
                            } catch (Exception e) {
                                android.util.Log.e("getAll", e.toString());
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                }
                // Reached after the request is queued or after a JSON build error. Either way it
                // skips the toast below, which is only for validation messages.
                return;
            }
        }
        ToastUtil.show(this, msg, 2);
    }
    /**
     * Uses the same mobile, code (at least 4 characters) and password (at least 6) checks as
     * submitRegister, but reads no invite code and sends no is_login key.
     */
    public void submitResetPassword() {
        EditText mobile = (EditText) findViewById(R.id.reg_mobile);
        String msg = "";
        if (mobile.getText() == null) {
            msg = "请输入手机号";
        } else if (mobile.getText().toString().length() != 11) {
            msg = "请输入正确手机号";
        } else {
            EditText code = (EditText) findViewById(R.id.reg_code);
            if (code.getText() == null) {
                msg = "请输入验证码";
            } else if (code.getText().toString().length() < 4) {
                msg = "请输入正确的验证码";
            } else {
                EditText pass = (EditText) findViewById(R.id.reg_pass);
                if (pass.getText() == null) {
                    msg = "请输入密码";
                } else {
                    if (pass.getText().toString().length() < 6) {
                        msg = "密码不能低于6位";
                    } else {
                        try {
                            // The body holds mobile, password and code only.
                            JSONStringer json = new JSONStringer().object();

                            json.key("mobile").value(mobile.getText().toString());
                            json.key("password").value(pass.getText().toString());
                            json.key("code").value(code.getText().toString());
                            json.endObject();
                            android.util.Log.i("mmm", "mmm:member/resetPass");
                            this.postToMainUrl(json.toString(), "member/resetPass", new HttpCallback() {
                                @Override
                                public void onResponse(String r) {
                                    android.util.Log.i("article_getlist", r);
                                    // The reset reply is passed to parseLoginResponse and then
                                    // read back through AppConfig.getResult() rather than from
                                    // r. The code navigates only when AppConfig.isError() is
                                    // false.
                                    parseLoginResponse(r,"member_resetPass");
                                    if (AppConfig.isError() == false) {
                                        try {
                                            if (AppConfig.getResult().equals(null) == false) {
                                                JSONObject object = new JSONObject(AppConfig.getResult());
                                                String suc = object.getString("success");
                                                if (suc != null) {
                                                    if (suc.equals("no")) {
                                                        ToastUtil.show(Login.this, object.getString("str"), 2);
                                                    } else {
                                                        // On success, only the mobile and the authLoginType
                                                        // flag are stored before HomeActivity opens; uid,
                                                        // nickname and sso_id are not set here.
                                                        UserBean.instance.setMobile(mobile.getText().toString());
                                                        Login.this.cache.put("authLoginType","mobile");
                                                        Intent intent = new Intent(Login.this, HomeActivity.class);
                                                        startActivity(intent);
                                                        Login.this.finish();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            android.util.Log.e("getAll", e.toString());
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e) {
                        }
                        return;
                    }
                }
            }
        }
        ToastUtil.show(this, msg, 2);
    }
    /**
     * Checks fields in order: mobile, verification code, password, then invite code (at least 4
     * characters). Only the first failure is reported.
     */
    public void submitRegister() {
        EditText mobile = (EditText) findViewById(R.id.reg_mobile);
        String msg = "";
        if (mobile.getText() == null) {
            msg = "请输入手机号";
        } else if (mobile.getText().toString().length() != 11) {
            msg = "请输入正确手机号";
        } else {
            EditText code = (EditText) findViewById(R.id.reg_code);
            if (code.getText() == null) {
                msg = "请输入验证码";
            } else if (code.getText().toString().length() < 4) {
                msg = "请输入正确的验证码";
            } else {
                EditText pass = (EditText) findViewById(R.id.reg_pass);
                if (pass.getText() == null) {
                    msg = "请输入密码";
                } else {
                    if (pass.getText().toString().length() < 6) {
                        msg = "密码不能低于6位";
                    } else {
                        EditText ycode = (EditText) findViewById(R.id.reg_ycode);
                        if (ycode.getText() == null) {
                            msg = "请输入邀请码";
                        } else {
                            if (ycode.getText().toString().length() < 4) {
                                msg = "邀请码不正确";
                            } else {
                                try {
                                    JSONStringer json = new JSONStringer().object();
                                    // is_login "no" marks this as a registration request to
                                    // member/reg, and the body also carries the code and ycode
                                    // fields.
                                    json.key("is_login").value("no");
                                    json.key("mobile").value(mobile.getText().toString());
                                    json.key("password").value(pass.getText().toString());
                                    json.key("code").value(code.getText().toString());
                                    json.key("ycode").value(ycode.getText().toString());

                                    json.endObject();
                                    android.util.Log.i("mmm", "mmm:member/reg");
                                    this.postToMainUrl(json.toString(), "member/reg", new HttpCallback() {
                                        @Override
                                        public void onResponse(String r) {
                                            android.util.Log.i("article_getlist", r);
                                            try {
                                                JSONObject object = new JSONObject(r);
                                                String suc = object.getString("success");
                                                if (suc != null) {
                                                    if (suc.equals("no")) {
                                                        ToastUtil.show(Login.this, object.getString("str"), 2);
                                                    } else {
                                                        // Success stores uid, nickname, sso_id and
                                                        // need_login. The mobile and authLoginType are not
                                                        // written on this path.
                                                        UserBean.instance.setUserId(object.getString("uid"));
                                                        UserBean.instance.setNickName(object.getString("nickname"));
                                                        UserBean.instance.setSsoId(object.getString("sso_id"));
                                                        Login.this.cache.put("need_login",object.getString("need_login"));
                                                        Intent intent = new Intent(Login.this, HomeActivity.class);
                                                        startActivity(intent);
                                                        Login.this.finish();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                android.util.Log.e("getAll", e.toString());
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }catch (Exception e) {
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        ToastUtil.show(this, msg, 2);
    }

    /**
     * Builds a fresh TimerTask and Timer but does not start them. sendVerificationCode schedules
     * them right after this call.
     */
    public void initCountdown() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick that finds 0 restarts at 60000, so the first tick shows 60 seconds. Each
                // later tick takes off 1000, down to 0 after 60 more ticks.
                countdownMillis = countdownMillis == 0 ? 60000 : countdownMillis - 1000;

                Message msg = new Message();
                msg.what = 101;
                msg.obj = countdownMillis;
                // The value is boxed as a Long in msg.obj, which countdownHandler casts back to
                // long.
                countdownHandler.sendMessage(msg);
            }
        };
        // A new Timer is needed each time, because cancelTimer calls Timer.cancel and a cancelled
        // Timer cannot schedule more tasks.
        timer = new Timer();
    }
    /**
     * Reads the mobile from the registration panel, so it serves both register and reset mode. It
     * only sends a request when the mobile has exactly 11 characters.
     */
    public void sendVerificationCode() {
        // Ignores clicks while a countdown runs (sendCodeState 0), so no second request goes out
        // until countdownHandler resets the state.
        if(sendCodeState!=1){
            return;
        }
        EditText mobile = (EditText) findViewById(R.id.reg_mobile);
        String msg = "";
        if (mobile.getText() == null) {
            msg = "请输入手机号";
        } else {
            if (mobile.getText().toString().length() == 11) {
                try {
                    JSONStringer json = new JSONStringer().object();
                    json.key("mobile").value(mobile.getText().toString());
                    json.key("can_reg").value("2");
                    json.endObject();

                    android.util.Log.i("mmm", "---mmm:" + json.toString());
                    this.postToMainUrl(json.toString(), "member/getcode", new HttpCallback() {
                        @Override
                        public void onResponse(String r) {
                            android.util.Log.i("---article_getlist", r);
                            try {
                                JSONObject object = new JSONObject(r);
                                String suc = object.getString("success");
                                // Only "yes" starts the countdown. Unlike the submit callbacks,
                                // which treat anything but "no" as success, any other value here
                                // just shows the server text.
                                if (suc.equals("yes")) {
                                    Login.this.sendCodeState = 0;
                                    cancelTimer();
                                    initCountdown();
                                    // A delay of 0 with a period of 1000 makes the first tick fire
                                    // at once, so the button shows 60 without waiting a second.
                                    Login.this.timer.schedule(Login.this.timerTask, 0, 1000);
                                }
                                // The server's "str" text is shown whether or not the request
                                // succeeded.
                                ToastUtil.show(Login.this, object.getString("str"), Toast.LENGTH_LONG);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                }
                return;
            } else {
                msg = "请输入正确手机号";
            }

        }
        // Reached only when validation fails, because both the success and the JSON-error paths
        // return above.
        ToastUtil.show(this, msg, 2);
    }

}
