/*
 * Shows a room detail screen from a serialized "info" map in the launching intent's extras, and
 * reloads the user's hb_money balance from the server. onCreate reads the map, fills the header
 * and labels, starts a repeating timer and registers with EventBus; onDestroy undoes both. A
 * "success" StringHolder event or a pay message with what 1 calls loadMoneyInfo, which stores the
 * returned balance in the shared UserBean and then, on the UI thread, shows it and turns the
 * button into an invite button. DetailHandler routes messages to the list update methods, and
 * handleRefreshResult acts only while the static autoRefresh flag is true.
 */
package com.ixvenor.wzb.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import d.o.a.json.StringHolder;
import d.o.a.model.UserBean;
import app.reward.core.pay.AuthResult;
import app.reward.core.pay.PayResult;
import app.reward.util.ToastUtil;
import app.common.core.mine.WithdrawRecordAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FjDetail extends ConnectionManager {

    public XRefreshView refreshView;
    public WithdrawRecordAdapter adapter;

    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    public FjDetail.DetailAdapter detailAdapter;
    /**
     * Static, so every FjDetail instance shares it; DetailHandler passes it to the update methods
     * and sets it false after each message with what 0, 1 or 2.
     */
    public static boolean autoRefresh = true;
    public static boolean isAutoRefresh() {
        return autoRefresh;
    }
    /**
     * Returns the value just stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setAutoRefresh(boolean value) {
        autoRefresh = value;
        return autoRefresh;
    }
    /**
     * Filled from the "info" extra. initViews calls toString on its "name" and "money_low" values,
     * so both keys must be present and non-null or the screen throws NullPointerException while
     * starting.
     */
    public HashMap<String, Object> info = new HashMap<String, Object>();

    public FjDetail() {
        // both handlers are created here but no reference to them is kept
        new DetailHandler(this);
        // what 1 carries a pay result map and what 2 an auth result map; any other what value is
        // ignored.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what != 1) {
                    if (what == 2) {
                        AuthResult authResult = new AuthResult((Map) msg.obj, true);
                        if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                            TextUtils.equals(authResult.getResultCode(), "200");
                        }
                    }
                } else {
                    // msg.obj must be a Map for this cast; the balance is reloaded whatever status
                    // the PayResult reports.
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.getResult();
                    payResult.getResultStatus();
                    FjDetail.this.loadMoneyInfo();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_fj_detail);

        Intent intent = getIntent();
        if (intent.equals(null)) {

        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("info")) {
                    //如果含有EXTRA
                    info = (HashMap<String, Object>) bundle.getSerializable("info");
                }
            }
        }
        initViews();
        // First run after 100 ms, then every 3000 ms on the Timer's own background thread, until
        // onDestroy cancels it.
        timer.schedule(timerTask, 100, 3*1000);
        // Pairs with the unregister in onDestroy; onGetMessage is then delivered on the main
        // thread.
        EventBus.getDefault().register(this);//Eventbus
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A cancelled Timer cannot take new tasks, so this timer is done for good once the screen
        // is destroyed.
        timer.cancel();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StringHolder str) {
        // Only the exact value "success" reloads the balance; a null value would throw here.
        if (str.value.equals("success")) {
            loadMoneyInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Keeps the screen only through a WeakReference so queued messages do not hold a finished
     * screen in memory; if it has been collected, the message is dropped.
     */
    public static class DetailHandler extends Handler {

        public final WeakReference<FjDetail> detailRef;

        public DetailHandler(FjDetail detail) {
            detailRef = new WeakReference<FjDetail>(detail);
        }

        @Override
        public void handleMessage(Message msg) {
            FjDetail detail = detailRef.get();
            if (detail != null) {
                switch (msg.what) {
                    case 0:
                        detail.updateDetailList(msg, isAutoRefresh());
                        break;
                    case 1://fresh
                    case 2://load
                        detail.handleRefreshResult(msg, isAutoRefresh());
                        break;
                    default:
                        // Unknown what values return before the flag reset below, so they leave
                        // autoRefresh as it was.
                        return;
                }
                // Cleared after each handled message, so a later refresh result is ignored by
                // handleRefreshResult until something sets the flag true again.
                FjDetail.setAutoRefresh(false);
            }
        }
    }
    /**
     * results, cachedResults and loadingDialog are inherited from ConnectionManager. With results
     * [a,b] and cachedResults [c], what 1 leaves [c] and what 2 leaves [a,b,c]; either way
     * cachedResults ends empty.
     */
    public void handleRefreshResult(Message msg ,boolean isAutoRefresh) {
        if (msg.what == 1 && isAutoRefresh) {//refresh
            results.clear();
            results.addAll(cachedResults);
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
            // Cleared only after its items are copied into results, so the new page is kept.
            cachedResults.clear();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            refreshView.stopRefresh();
        } else if (msg.what == 2 && isAutoRefresh) {//load
            // An empty page leaves results unchanged, but the adapter is still refreshed and
            // load-more stopped so the footer does not stay spinning.
            if (cachedResults.size() == 0) {

            } else {
                results.addAll(cachedResults);
                cachedResults.clear();
            }
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            refreshView.stopLoadMore();
        }
    }
    /**
     * Ignores both msg and the flag: dataList is always replaced by cachedResults. detailAdapter
     * must be assigned before a message with what 0 arrives.
     */
    public void updateDetailList(Message msg, boolean isAutoRefresh) {
        dataList.clear();
        dataList.addAll(cachedResults);
        detailAdapter.setData(dataList);
        detailAdapter.notifyDataSetChanged();
        cachedResults.clear();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    public final void initViews() {

        TextView textView = findViewById(R.id.header_title);
        textView.setText("房间");
        Button backBtn = (Button) findViewById(R.id.header_left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Log.e("----","info:"+info.toString());
        ((TextView) findViewById(R.id.name)).setText("" + info.get("name").toString());
        ((TextView) findViewById(R.id.money_low)).setText("保底消费：" +  info.get("money_low").toString());
    }
    public Timer timer = new Timer();
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
        }
    };

    /**
     * Posts {"ismy":1} to "user_getinfo". The reply's "user_getinfo" field is a string holding a
     * nested JSON object whose "hb_money" is parsed as a float into UserBean.
     */
    public final void loadMoneyInfo() {

        try {

            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("ismy").value(1);


            postJson.endObject();
            Log.e("----mJson2.toString()vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv", postJson.toString());
            postToMainUrl(postJson.toString(), "user_getinfo", new d.s.a.a.c.b() {
                @Override
                public void e(final String response) {
                    Log.e("----", "rrr:" + response);
                    //更新用户数据
                    try {
                        // On a JSONException the balance stays as before, but the UI update below
                        // still runs and shows the previous UserBean value.
                        JSONObject reply = new JSONObject(response);
                        JSONObject userInfo = new JSONObject(reply.getString("user_getinfo"));

                        String hbMoney = userInfo.getString("hb_money");


                        UserBean.instance.setHbMoney(Float.valueOf(hbMoney));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Posting to the UI thread keeps view changes on the main thread whichever
                    // thread delivers the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.money_hb)).setText("" + UserBean.instance.getHbMoney());
                            ToastUtil.show(FjDetail.this, "已从余额中扣除，该去告诉好友了", Toast.LENGTH_LONG);
                            ((Button) findViewById(R.id.btn_tixian)).setText("快去告诉好友吧");
                            ((Button) findViewById(R.id.btn_tixian)).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    FjDetail.this.doInvite();
                                }
                            });
                        }
                    });


                }
            });
        } catch (JSONException e) {
            Log.e("----", "rrr:77777");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("----", "rrr:88888");
        }
    }
    public final void doInvite() {
    }
    /**
     * Subclasses supply setData, which updateDetailList uses to hand over dataList before
     * notifying.
     */
    public abstract class DetailAdapter extends BaseAdapter {
        public abstract void setData(ArrayList<HashMap<String, Object>> data);
    }
}
