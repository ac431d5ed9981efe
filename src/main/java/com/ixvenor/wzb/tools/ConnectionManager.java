/*
 * Provides a base Activity that handles device registration, login-response parsing and
 * JSON-to-map conversion for the app's screens. onCreate loads the preference store and, when the
 * shared UserBean has an empty user id, calls reportDeviceLogin. That method posts device details
 * through postToMainUrl, and its callback passes the reply to handleLogin. handleLogin relies on
 * parseLoginResponse, which reports success or failure through AppConfig's static state, and then
 * copies the user fields into UserBean.instance and the preference store. The static helpers for
 * version code, network state and status-bar colour work without an instance.
 */
package com.ixvenor.wzb.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ixvenor.wzb.MspApp;

import app.reward.core.LoadingDialog;
import d.o.a.config.FeatureFlags;
import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import app.core.common.util.CacheStore;
import app.reward.util.AppState;
import app.core.common.util.LoginHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ConnectionManager extends Activity {

    /**
     * Paging values for subclasses, starting at offset 0 with pages of 10; nothing shown here
     * reads them.
     */
    public int pageOffset;
    public int pageSize;
    public LoadingDialog loadingDialog;
    public Context context;
    public Activity activity;

    public ArrayList<HashMap<String, Object>> results;
    public ArrayList<HashMap<String, Object>> cachedResults;
    /**
     * Assigned in onCreate and again in handleLogin; reportDeviceLogin reads the push token from
     * it, so it must be set before that call.
     */
    public CacheStore prefs;
    public String baseUrl;
    public String loginUrl;
    public AppConfig loginResult;

    public LoginHelper loginHelper;
    public UserBean userInfo;

    public MspApp app;

    static {
        new Timer();
    }

    public ConnectionManager() {
        new ResetFlagTask();

        loginHelper = null;
        userInfo = null;
        pageSize = 10;
        pageOffset = 0;

        results = new ArrayList<>();
        cachedResults = new ArrayList<HashMap<String, Object>>();
        new OkHttpClient();

        // Both URLs come from the api.baseUrl system property and fall back to the same default,
        // so main and login calls share one prefix unless one field is reassigned.
        baseUrl = System.getProperty("api.baseUrl", "http://api.example/service/");
        loginUrl = System.getProperty("api.baseUrl", "http://api.example/service/");
        activity = this;
        context = this;

        new JSONStringer();
    }

    /**
     * Returns 0 when the package manager cannot find this package, so callers cannot tell a failed
     * lookup from a real version code of 0.
     */
    public static int getVersionCode(Context context)//获取版本号
    {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns false when there is no active network at all, and otherwise reports whether the
     * active network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo() != null ? connectivity
                .getActiveNetworkInfo() : null;

        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(int color, Activity activity) {

        // Below Lollipop the call does nothing, so older devices keep the theme's status bar
        // colour.
        int version = Build.VERSION.SDK_INT;
        // only works on Lollipop or later
        if (version < Build.VERSION_CODES.LOLLIPOP) {
            return;
        } else {
            Window window = activity.getWindow();

            // Window.setStatusBarColor only takes effect when the translucent-status flag is
            // cleared and the window draws system bar backgrounds, so these two lines must run
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Builds a device header JSON object with uuid, os, uid, model and sso_id from
     * UserBean.instance. It hands the builder each image under the names image_1, image_2 and so
     * on, then the full URL, the header under "u" and the caller's json under "v", and finally
     * registers the callback. If the header fails to build, the error is printed and the partly
     * built text is used.
     */
    public void uploadPostWithImages(String json, String url, ArrayList<File> images, d.s.a.a.c.b callback) {
        JSONStringer mJson = new JSONStringer();

        try {
            mJson.object();
            mJson.key("uuid").value(UserBean.instance.getUuId());
            mJson.key("os").value("android");
            mJson.key("uid").value(UserBean.instance.getUserId());
            mJson.key("os_model").value(android.os.Build.MODEL);
            mJson.key("sso_id").value(UserBean.instance.getSsoId());
            mJson.endObject();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        d.s.a.a.b.b builder = d.s.a.a.a_2.f();
        // A null image list is allowed and adds no file parts.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                File file = images.get(i);
                builder.a("image_" + (1 + i), "avator.jpg", file);
            }
        }
        builder.d(baseUrl + url)
                .b("u", mJson.toString())
                .b("v", json);

        builder.c().b(callback);
    }

    /**
     * Same as uploadPostWithImages but with no images and no sso_id in the header, and the URL is
     * built from baseUrl.
     */
    public void postToMainUrl(String json, String url, d.s.a.a.c.b callback) {
        JSONStringer mJson = new JSONStringer();

        try {
            mJson.object();
            mJson.key("uuid").value(UserBean.instance.getUuId());
            mJson.key("os").value("android");
            mJson.key("uid").value(UserBean.instance.getUserId());
            mJson.key("os_model").value(android.os.Build.MODEL);
            mJson.endObject();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        d.s.a.a.b.b builder = d.s.a.a.a_2.f();
        builder.d(baseUrl + url)
                .b("u", mJson.toString())
                .b("v", json);

        builder.c().b(callback);
    }

    /**
     * Identical to postToMainUrl except that the URL prefix is loginUrl.
     */
    public void postToLoginUrl(String json, String url, d.s.a.a.c.b callback) {
        JSONStringer mJson = new JSONStringer();

        try {
            mJson.object();
            mJson.key("uuid").value(UserBean.instance.getUuId());
            mJson.key("os").value("android");
            mJson.key("uid").value(UserBean.instance.getUserId());
            mJson.key("os_model").value(android.os.Build.MODEL);
            mJson.endObject();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        d.s.a.a.b.b builder = d.s.a.a.a_2.f();
        builder.d(loginUrl + url)
                .b("u", mJson.toString())
                .b("v", json);

        builder.c().b(callback);
    }

    /**
     * Reports its outcome through AppConfig's static error flag, error code and result, not
     * through its return value, which is always the loginResult field. A top-level "e" wins first.
     * Otherwise the value under key is read as text and tried first as an array, whose element 0
     * is checked, and then as a single object. If that text contains "e", for example [{"e":"X"}],
     * the error code becomes X. Otherwise the text under key becomes the result and the error is
     * cleared.
     */
    public AppConfig parseLoginResponse(String response, String key) {
        // Clears the result up front, so any path that returns early leaves an empty result.
        AppConfig.setResult("");
        try {
            String status = null;

            JSONObject jsonObject = new JSONObject(response);

            try {
                if (jsonObject.has("e")) {
                    status = jsonObject.getString("e");
                    AppConfig.setError(true);
                    AppConfig.setErrorCode(status);
                    return loginResult;
                }

                // A missing key throws here and returns with the error flag left as the previous
                // call set it.
                status = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return loginResult;
            }

            try {
                JSONArray array = new JSONArray(status);
                // An empty array matches neither branch and falls through to the final return,
                // leaving the result empty and the error flag unchanged.
                if (array.length() > 0) {
                    JSONObject obj = array.getJSONObject(0);
                    if (obj.has("e")) {
                        status = obj.getString("e");
                        AppConfig.setError(true);
                        AppConfig.setErrorCode(status);
                        return loginResult;
                    }
                    status = jsonObject.getString(key);
                    AppConfig.setError(false);
                    AppConfig.setResult(status);
                    return loginResult;
                }
            } catch (JSONException e2) {
                // not an array: try it as a single object
                try {
                    JSONObject obj = new JSONObject(status);
                    if (obj.has("e")) {
                        status = obj.getString("e");
                        AppConfig.setError(true);
                        AppConfig.setErrorCode(status);
                        return loginResult;
                    }
                    status = jsonObject.getString(key);
                    AppConfig.setError(false);
                    AppConfig.setResult(status);
                    return loginResult;
                } catch (JSONException e) {
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginResult;
    }

    public final void reportDeviceLogin() {

        String channel = "";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // The channel comes from the UMENG_CHANNEL meta-data entry, and "channel_name" is used
            // only when the package lookup itself fails.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();

            channel = "channel_name";
        }
        try {
            JSONStringer json = new JSONStringer();

            json.object();

            json.key("uuid").value(UserBean.instance.getUuId());
            json.key("own_version").value(getVersionCode(this));
            json.key("os").value(UserBean.instance.getOs());
            json.key("os_version").value(UserBean.instance.getOsVersion());
            json.key("device_name").value(UserBean.instance.getDeviceName());
            json.key("screen_w").value(UserBean.instance.getScreenW());
            json.key("screen_h").value(UserBean.instance.getScreenH());
            // The request always marks itself as a first registration with first_reg 1.
            json.key("first_reg").value(1);
            json.key("from_channel").value(channel);
            // push的registerid
            String token = prefs.getString("token");
            // The token key is sent only when the preference store has a value for "token".
            if (token != null) {
                json.key("token").value(token);
            }


            json.endObject();
            Log.i("mJson2.toString()", json.toString());

            // The reply is stored in AppConfig and then passed to handleLogin with this Activity.
            // The error code is read only after handleLogin has run, and these checks only log or
            // return, so the callback has no further effect.
            postToMainUrl(json.toString(), "member_login", new d.s.a.a.c.b() {
                @Override
                public void e(String response) {
                    AppConfig.setResult(response);
                    if (AppConfig.getResult() != null) {
                        handleLogin(AppConfig.getResult(), ConnectionManager.this);
                        if (AppConfig.error) {
                            Log.e("splash", "66666666");
                            if (AppConfig.getErrorCode().equals("E0004")) {
                                Log.i("MainActivity", "E0004");
                            } else if (AppConfig.getErrorCode().equals("E0014")) {
                                return;
                            }
                        }
                    }
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the shared Resources to a default-initialised Configuration, so
        // settings such as font scale go back to their defaults for every resource lookup made
        // through this Activity.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Turns each object in the array into a map of string values. The one exception is
     * "image_list", whose text is parsed again as an array and converted recursively into a nested
     * list of maps. For example, [{"id":1,"image_list":[{"u":"a"}]}] becomes a list holding one
     * map with id "1" and image_list as a list of one map.
     */
    public ArrayList<HashMap<String, Object>> parseJsonArray(JSONArray array) {
        ArrayList<HashMap<String, Object>> arraylist = new ArrayList<HashMap<String, Object>>();

        try {
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);

                HashMap<String, Object> key_values = new HashMap<String, Object>();

                Iterator<String> keys = object.keys();

                while (keys.hasNext()) {
                    String key = keys.next();

                    Object objValue = null;

                    if (key.equals("image_list")) {
                        JSONArray imageList = new JSONArray(object.getString(key));

                        objValue = parseJsonArray(imageList);

                    } else {

                        objValue = object.getString(key);
                    }

                    key_values.put(key, objValue);
                }
                arraylist.add(key_values);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arraylist;
    }

    /**
     * Flattens one level into strings, so nested objects or arrays are kept as their JSON text,
     * not as maps; on error the entries read so far are returned.
     */
    public HashMap<String, Object> jsonObjectToMap(JSONObject object) {

        HashMap<String, Object> key_values = new HashMap<String, Object>();

        Iterator<String> keys;
        try {
            keys = object.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                Object objValue = null;

                objValue = object.getString(key);

                key_values.put(key, objValue);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return key_values;
    }

    /**
     * Refreshes prefs from the Activity that is passed in, then uses parseLoginResponse to decide
     * the path. On error it opens the login screen through a new LoginHelper and returns at once.
     * On success it copies uid, sso_id, nickname, avator and hb_money from the member_login object
     * into UserBean.instance. It also stores the whole object as a string map under
     * login_dictionary and stores need_login on its own.
     */
    public AppConfig handleLogin(String response, Activity activity) {
        prefs = CacheStore.get(activity);
        AppConfig loginResult = this.parseLoginResponse(response,
                "member_login");
        if (loginResult.isError()) {

            this.loginHelper = new LoginHelper();
            // 打开登陆界面
            this.loginHelper.openLogin(activity);
            return loginResult;

        } else {
            JSONObject jsonObject;
            try {
                JSONObject responseJson = new JSONObject(response);

                jsonObject = responseJson
                        .getJSONObject("member_login");

                // The fields are read in order, so a missing key throws partway through and leaves
                // the earlier fields already written to UserBean.
                loginResult.setResult(jsonObject.getString("status"));


                UserBean.instance
                        .setUserId(jsonObject.getString("uid"));

                UserBean.instance
                        .setSsoId(jsonObject.getString("sso_id"));

                UserBean.instance
                        .setNickName(jsonObject
                                .getString("nickname"));

                UserBean.instance.setAvator(jsonObject
                        .getString("avator"));
                String hb_money = jsonObject.getString("hb_money");
                UserBean.instance.setHbMoney(Float.valueOf(hb_money));
                HashMap<String, Object> login = this.jsonObjectToMap(jsonObject);
                prefs.putMap("login_dictionary", login);
                prefs.putString("need_login", jsonObject.getString("need_login"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached only on the non-error path, and it clears the error even when reading the fields
        // above threw.
        loginResult.error = false;
        return loginResult;
    }

    // ======================================================//
    // Start of Activity Life Cycle //
    // ======================================================//

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //测试版本
        boolean testVersion = FeatureFlags.enabled;

        this.app = ((MspApp) this.getApplication());
        app.checkAgreementFlag();
        // The preference store must be loaded before reportDeviceLogin, which reads the push token
        // from it.
        this.prefs = CacheStore.get(this);
        // When there is no shared UserBean yet, one is created and initInstance is called, so the
        // getUserId call below reads from UserBean.instance.
        if (UserBean.instance == null) {

            this.userInfo = new UserBean();
            this.userInfo.initInstance();
        }
        String uid = UserBean.instance.getUserId();
        // An empty user id starts device registration; once a login sets a uid, later launches
        // skip this step.
        if (uid.equals("")) {

            reportDeviceLogin();
            Log.i("uid", "uuid\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014" + "" + " no uid");
        }

        setStatusBarColor(Color.parseColor("#1196db"), this);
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
    public void onStop() {
        super.onStop();
    }


    /**
     * Calls AppState.reset(Boolean.FALSE) each time it runs on a Timer.
     */
    public class ResetFlagTask extends TimerTask {
        @Override
        public void run() {
            AppState.reset(Boolean.FALSE);
        }
    }
}
