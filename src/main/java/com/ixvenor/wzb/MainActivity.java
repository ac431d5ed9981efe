/*
 * Startup activity that fills the shared UserBean.instance with device details, warns when no
 * network is available, records the installed version code, sets the uuid and posts a login
 * request to "Member/login". The same request is then repeated on a Timer every two seconds. When
 * a response is handled and AppConfig.error is false, the callback sends message 3 to handler,
 * which cancels the timer and opens HomeActivity or Login depending on the cached "need_login"
 * value. While responses carry an error, the timer keeps retrying until message 3 arrives or
 * onDestroy cancels it. The static connectionManager is shared with other code through
 * getConnectionManager.
 */
package com.ixvenor.wzb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import app.core.common.util.CacheStore;
import app.reward.util.AppState;
import app.reward.UuidProvider;

import d.s.a.a.c.b;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONStringer;

public class MainActivity extends Activity implements Handler.Callback {
    /**
     * Assigned first thing in onCreate; postLogin and goToLoginOrHome read "token" and
     * "need_login" from it, so neither may run before onCreate.
     */
    public CacheStore cache;
    /**
     * Only used to call initInstance; every other read and write in this class goes through the
     * static UserBean.instance.
     */
    public UserBean userBean;
    public AppConfig appConfig;
    /**
     * One instance per process, used both to post the login body and to hand the response to
     * handleLogin.
     */
    public static ConnectionManager connectionManager = new ConnectionManager();

    // A Handler is created on the constructing thread but not kept
    {
        new Handler();
    }
    /**
     * Started once in onCreate and cancelled on message 3 or in onDestroy; a cancelled
     * java.util.Timer cannot take new tasks, so polling starts only once per activity instance.
     */
    public Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so each retry builds and posts a fresh login request off the
     * main thread.
     */
    public TimerTask timerTask = new TimerTask(){
        public void run() {
            postLogin();
        }
    };

    /**
     * Must run before postLogin, because the request's "uuid" field is read from
     * UserBean.instance; onCreate calls it just before the first post.
     */
    public void initUuid(){
        UuidProvider uuidProvider = new UuidProvider(this);
        UserBean.instance.setUuId(uuidProvider.getUuid());
        Log.d("pushgetLocalMacAddress", "uuid"+ UserBean.instance.getUuId());
    }


    /**
     * Formats the current time as month-day hour:minute, so March 5 at 14:07:33 gives "03-05
     * 14:07", with the year and seconds dropped; onCreate stores it as the start time.
     */
    public String getTimeString(){
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        return dateFormat.format(date);
    }


    /**
     * Finishes this activity after starting HomeActivity, so Back from home does not return to the
     * startup screen.
     */
    public final void goToHome(){
        Log.d("----","goHomeNowgoHomeNowgoHomeNowgoHomeNow");

        Intent intent = new Intent();
        intent.setClass(this, com.ixvenor.wzb.HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public static ConnectionManager getConnectionManager(){
        return MainActivity.connectionManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity; the login callback posts to it rather than navigating from the callback's own
     * thread.
     */
    public Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg){
            switch(msg.what){
                case 2:
                    break;
                case 3:
                    //跳转
                    timer.cancel();
                    // A second message 3 from an earlier request still in flight finds the
                    // activity finishing after the first navigation, so the next screen is not
                    // started twice.
                    if (!isFinishing())
                        goToLoginOrHome();
                    break;
            }
        }
    };


    /**
     * Only the exact value "no" skips login; any other value goes to Login, and so does null,
     * since equals is called on the constant.
     */
    public final void goToLoginOrHome(){
        String need_login = cache.getString("need_login");
        if("no".equals(need_login))
            goToHome();
        else{
            Intent intent = new Intent();
            intent.setClass(this, com.ixvenor.wzb.Login.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the login JSON from UserBean.instance, the app version, the channel and an optional
     * cached token, then posts it; this runs once from onCreate and again on every timer tick
     * until message 3 arrives.
     */
    public final void postLogin(){
        String channel="";
        try {
            // The channel comes from the manifest meta-data under "UMENG_CHANNEL"; "channel_name"
            // is used only when the package lookup itself throws NameNotFoundException.
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channel = "channel_name";
        }
        Log.i("MainActivity","init");
        JSONStringer json = null;
        try {
            json = new JSONStringer();
            json.object();
            json.key("uuid").value(UserBean.instance.getUuId());
            json.key("own_version").value(ConnectionManager.getVersionCode(this));
            json.key("os").value(UserBean.instance.getOs());
            json.key("os_version").value(UserBean.instance.getOsVersion());
            json.key("device_name").value(UserBean.instance.getDeviceName());
            json.key("screen_w").value(UserBean.instance.getScreenW());
            json.key("screen_h").value(UserBean.instance.getScreenH());
            json.key("first_reg").value(1);
            json.key("from_channel").value(channel);
            // The "token" key is sent only when the cache holds a non-null token; otherwise it is
            // left out of the body rather than sent as null.
            String token = cache.getString("token");
            if(token!=null)
                json.key("token").value(token);
            json.endObject();
            Log.i("mJson2.toString()", "login request prepared");
            // The override of e stores the returned string with AppConfig.setResult, passes it to
            // handleLogin with this activity, then reads AppConfig.error; "E0004" is only logged
            // and other error codes change nothing, so in either case the timer retries two
            // seconds later.
            connectionManager.postToMainUrl(json.toString(), "Member/login",new b() {

                @Override
                public void e(String responseString) {
                    Log.i("----response:", responseString);
                    AppConfig.setResult(responseString);
                    if (AppConfig.getResult() != null) {
                        MainActivity.getConnectionManager().handleLogin(AppConfig.getResult(), MainActivity.this);
                        if (AppConfig.error) {
                            String errorCode = AppConfig.getErrorCode();
                            if (errorCode.equals("E0004")) {
                                Log.i("MainActivity", "E0004");
                            } else {
                                errorCode.equals("E0014");
                            }
                        }else{
                            // Only this branch ends polling; navigation happens when handler
                            // processes message 3.
                            handler.sendEmptyMessage(3);

                        }
                    }

                }

            });
        }catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int counter = 0;
    /**
     * Shows a dialog that cannot be cancelled, so the user must press one of its two buttons.
     * show() does not block, so onCreate goes on to post the login and start the timer while the
     * dialog is up.
     */
    public void showNetworkDialog(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(R.mipmap.ic_launcher);

        builder.setTitle("网络设置提示").setMessage("网络不稳定，是否检查？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        counter++;
                        Intent intent;
                        // Above API 10 (GINGERBREAD_MR1) the public ACTION_WIRELESS_SETTINGS
                        // action is used; on older versions the settings component is addressed
                        // directly by class name with a VIEW action.
                        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "isFirst" defaults to true when absent. Both branches open HomeActivity,
                        // the second through the passed context and also dismissing the dialog,
                        // and this activity finishes either way.
                        SharedPreferences settings = MainActivity.this.getSharedPreferences("data", MainActivity.MODE_PRIVATE);
                        if(settings.getBoolean("isFirst",true)) {
                            Intent intent = new Intent(MainActivity.this,com.ixvenor.wzb.HomeActivity.class);
                            MainActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, com.ixvenor.wzb.HomeActivity.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                        finish();
                    }
                });
        builder.setCancelable(false);
        builder.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything below that reads the cache, including the first postLogin.
        cache = CacheStore.get(this);
        setContentView(R.layout.activity_main);
        // Clears any "mcache_loading" entry left from an earlier run at each launch.
        cache.remove("mcache_loading");
        // NetworkReceiver ignores broadcasts while this flag is true; it is cleared here and set
        // again in onDestroy.
        AppState.mainDestroyed = false;

        userBean = new UserBean();
        // Called before any UserBean.instance access below, which the setters that follow depend
        // on.
        userBean.initInstance();
        UserBean.instance.setOsVersion(android.os.Build.VERSION.RELEASE);
        UserBean.instance.setOs("android");
        UserBean.instance.setDeviceName(android.os.Build.MODEL);
        UserBean.instance.setStartTime(getTimeString());
        DisplayMetrics mScreenMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(mScreenMetrics);
        // Screen sizes are stored as decimal strings, so a 1080 by 2340 display gives "2340" and
        // "1080"; postLogin sends them as screen_h and screen_w.
        UserBean.instance.setScreenH(""+mScreenMetrics.heightPixels);
        UserBean.instance.setScreenW(""+mScreenMetrics.widthPixels);

        if(!ConnectionManager.isNetworkAvailable(this.getApplicationContext())){
            showNetworkDialog(this);
        }
        int versionCode = 1;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int preVersionCode = preferences.getInt("DJTX_VERSION_NOW_i",0);
        String is_agree_me = cache.getString("is_agree_me");

        // Order matters: the uuid must be set before postLogin reads it. After the immediate post,
        // the timer retries at 1000 ms and then every 2000 ms (1 s, 3 s, 5 s and so on).
        saveVersionCode();
        initUuid();
        postLogin();
        timer.schedule(timerTask, 1000, 2000);
    }



    @Override
    public void onDestroy() {
        Log.i("MainActivity","onDestroy");

        super.onDestroy();
        // Stops the background login retries once the activity is gone, and the flag makes
        // NetworkReceiver return early.
        timer.cancel();
        AppState.mainDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("MainActivity", "onKeyDown");
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the installed versionCode under "DJTX_VERSION_NOW_i" only when it exceeds the stored
     * value (default 0), so the stored value never goes down. With 5 stored, 7 installed writes 7;
     * 4 installed leaves 5. If the lookup fails, 1 is compared instead, and commit writes
     * synchronously.
     */
    public final void saveVersionCode(){
        int versionCode = 1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int preVersionCode = preferences.getInt("DJTX_VERSION_NOW_i",0);
        if(versionCode>preVersionCode){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("DJTX_VERSION_NOW_i",versionCode);
            editor.commit();
        }
    }

}
