/*
 * Shows a withdrawal screen with three parts: a grid of withdrawal amounts fetched from
 * "user/gettixianlist", a paged record list fetched from "user/gettixianhistory", and a submit
 * action that posts to "user/submittixian". Each fetch callback parses the reply into the
 * inherited cachedResults list and posts a message to UiHandler. UiHandler routes the message to
 * handleListMessage for the grid or handleHistoryMessage for the records, and each copies the data
 * into its adapter's list. The static dataLoaded flag is set before each post and cleared after
 * each routed message, and the history handler acts only while it is set. Paging uses the
 * inherited pageSize and pageOffset fields, which the header link and the pull-to-refresh listener
 * set before each history fetch, and the submitting counter blocks a second submit until the
 * current one resolves.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.Login;
import com.ixvenor.wzb.MspApp;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyGridView;
import com.ixvenor.wzb.widget.MyListView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.reward.core.LoadingDialog;
import d.o.a.json.JsonUtils;
import d.o.a.model.UserBean;
import app.common.core.mine.WithdrawRecordAdapter;
import app.reward.util.ToastUtil;
import app.net.http.client.callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TixianActivity extends ConnectionManager {
    /**
     * Rows of the amount grid, each read by the keys "money", "id" and "is_can". The same list
     * object is handed to moneyAdapter, so clearing it also empties the grid's data.
     */
    public ArrayList<HashMap<String, Object>> moneyItems = new ArrayList<>();
    /**
     * Holds "index" while the amount grid is shown and "record" while the withdrawal records are
     * shown. The back button uses it to choose between switching panels and finishing.
     */
    public String viewState = "index";
    public MyGridView moneyGrid;
    public LinearLayout moneyLayout;
    public LinearLayout listLayout;
    /**
     * Static, so it is shared by every instance of this screen. Example: a history reply sets it
     * true, message 1 is handled with status true, and handleMessage then sets it false. A further
     * message 1 with no new reply would see false and do nothing.
     */
    public static boolean dataLoaded = true;
    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the activity. The fetch callbacks post through it instead of touching views
     * directly.
     */
    public final UiHandler handler = new UiHandler(this);
    public WithdrawRecordAdapter listAdapter;
    public MyListView listView;
    public MoneyAdapter moneyAdapter;
    public XRefreshView refreshView;
    /**
     * Index into moneyItems of the highlighted amount, or -1 when none is chosen. submitWithdraw
     * refuses to send while it is negative, and MoneyAdapter compares each position with it to
     * pick the selected style.
     */
    public int selectedPosition = -1;
    /**
     * Is 0 when idle and 1 while a submit is in progress. Every early return in submitWithdraw
     * resets it, and a sent request leaves it at 1 until its reply arrives.
     */
    public int submitting = 0;

    /**
     * Holds the activity only weakly, so a queued message cannot keep a finished screen alive.
     * When the reference has been cleared, the message is dropped.
     */
    public static class UiHandler extends Handler {
        public final WeakReference<TixianActivity> activityRef;

        public UiHandler(TixianActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TixianActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // Message 0 carries the amount list, and handleListMessage ignores the status
                    // argument.
                    activity.handleListMessage(msg, dataLoaded);
                    break;
                case 1:
                case 2:
                    // Messages 1 and 2 carry the first page and a later page of records.
                    activity.handleHistoryMessage(msg, dataLoaded);
                    break;
                default:
                    // Unknown codes return before the reset below, so they leave dataLoaded
                    // unchanged.
                    return;
            }

            // Cleared after each handled message, so the next message needs a fresh reply to set
            // the flag again.
            dataLoaded = false;
        }
    }


    /**
     * Requests the withdrawal amounts, using the current pageSize and pageOffset as limit and
     * offset. The parsed rows then go to the handler as message 0.
     */
    public final void loadTixianList() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("limit").value(pageSize);
            postJson.key("offset").value(pageOffset);
            postJson.endObject();
            Log.e("mJson2.toString()", postJson.toString());
            this.postToMainUrl(postJson.toString(), "user/gettixianlist", new HttpCallback() {
                @Override
                public void onResponse(String response) {
                    Log.e("response", response);

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    try {
                        // cachedResults is cleared before parsing, so a reply that is not a JSON
                        // array leaves it empty, and message 0 then empties the grid.
                        cachedResults.clear();
                        JSONArray responseJson = new JSONArray(response);
                        cachedResults = parseJsonArray(responseJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set before sending so that the handler reads true for this reply.
                    dataLoaded = true;
                    handler.sendEmptyMessage(0);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Requests one page of records with limit pageSize and offset pageOffset, and signals the
     * handler once the reply is parsed.
     */
    public final void loadTixianHistory() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("limit").value(pageSize);
            postJson.key("offset").value(pageOffset);
            postJson.endObject();
            Log.e("mJson2.toString()", postJson.toString());
            this.postToMainUrl(postJson.toString(), "user/gettixianhistory", new HttpCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        cachedResults.clear();
                        JSONArray responseJson = new JSONArray(response);
                        cachedResults = parseJsonArray(responseJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dataLoaded = true;
                    // An offset of 0 means the reply replaces the list (message 1), and any other
                    // offset means it is appended (message 2). Example: after one load-more,
                    // pageOffset is 20, so message 2 is sent.
                    if (pageOffset == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Copies cachedResults into results and refreshes the record list. It then ends the matching
     * pull gesture: stopRefresh after a first page, stopLoadMore after a later one. Nothing
     * happens unless status is true.
     */
    public void handleHistoryMessage(Message msg, boolean status) {
        if (msg.what == 1 && status == true) {//第一次加载
            // A first page discards the records shown before, so a refresh does not duplicate
            // rows.
            results.clear();
            results.addAll(cachedResults);

            listAdapter.setItems(results);
            listAdapter.notifyDataSetChanged();
            cachedResults.clear();

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            refreshView.stopRefresh();
        } else if (msg.what == 2 && status == true) {
            // An empty later page adds nothing, but the adapter is still refreshed and the
            // load-more gesture is still ended.
            if (cachedResults.size() != 0) {
                results.addAll(cachedResults);
                cachedResults.clear();
            }

            listAdapter.setItems(results);
            listAdapter.notifyDataSetChanged();

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            refreshView.stopLoadMore();
        }
    }

    /**
     * Replaces the grid's rows with the parsed amounts. It then empties cachedResults so that a
     * later history message does not pick them up.
     */
    public void handleListMessage(Message msg, boolean status) {
        moneyItems.clear();
        moneyItems.addAll(cachedResults);
        moneyAdapter.setItems(moneyItems);
        moneyAdapter.notifyDataSetChanged();
        cachedResults.clear();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Binds the header, the two panels, the balance labels, the amount grid, the record list with
     * its refresh view, and the WeChat binding popup. It must run after setContentView, because
     * every lookup uses the inflated layout.
     */
    public final void initViews() {
        moneyLayout = (LinearLayout) findViewById(R.id.line_money);
        listLayout = (LinearLayout) this.findViewById(R.id.xlist);
        TextView textHeader = (TextView) this.findViewById(R.id.header_title);
        textHeader.setText("提现");
        Button backBtn = (Button) this.findViewById(R.id.header_left_btn);
        backBtn.setVisibility(View.VISIBLE);
        TextView rightText = (TextView) this.findViewById(R.id.header_right_text);
        rightText.setText("提现记录");
        rightText.setVisibility(View.VISIBLE);
        rightText.setClickable(true);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyLayout.setVisibility(View.INVISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                // Opening the records always starts from the first page of 20, so the reply
                // arrives as message 1.
                pageOffset = 0;
                pageSize = 20;
                viewState = "record";
                loadTixianHistory();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开提现记录之后，按反回按钮时先返回到提现列表，否则，正常返回。
                if (viewState.equals("record")) {
                    moneyLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.INVISIBLE);
                    viewState = "index";
                } else {
                    finish();
                }
            }
        });

        // The popup asking the user to bind WeChat is shown only when the user's bind flag is
        // "no".
        if (UserBean.instance.getBindWx().equals("no")) {
            findViewById(R.id.pop_window).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pop_window).setVisibility(View.GONE);
        }

        TextView goldText = (TextView) findViewById(R.id.money_gold);
        goldText.setText(UserBean.instance.getPageIndex() + "");

        TextView hb = (TextView) findViewById(R.id.money_hb);
        hb.setText(UserBean.instance.getHbMoney() + "");

        findViewById(R.id.btn_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });

        moneyGrid = (MyGridView) findViewById(R.id.money_list);
        moneyAdapter = new MoneyAdapter(this);
        moneyGrid.setAdapter(moneyAdapter);
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> info = moneyItems.get(position);
                Log.e("info.toString()", info.toString());

                // Amounts whose "is_can" value is 0 cannot be chosen, so the selection stays where
                // it was.
                if (Integer.valueOf(info.get("is_can").toString()) == 0) {
                    return;
                }

                selectedPosition = position;
                // Redrawing the grid lets MoneyAdapter.getView apply the highlighted style to the
                // new position and the plain style to the old one.
                moneyAdapter.notifyDataSetChanged();
                Log.e("info.totSetChanged", info.toString());
            }
        });

        listView = (MyListView) this.findViewById(R.id.listview);
        listAdapter = new WithdrawRecordAdapter(this);
        listView.setDivider(null);
        listView.setAdapter(listAdapter);

        refreshView = (XRefreshView) this.findViewById(R.id.custom_view);
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(500);
        refreshView.setAutoLoadMore(false);
        refreshView.setMoveForHorizontal(true);
        refreshView.setScrollBackDuration(300);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                // A pull-down starts again from offset 0, so the reply comes back as message 1 and
                // replaces the list.
                pageOffset = 0;
                pageSize = 20;
                loadTixianHistory();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Each load-more moves the offset forward by 20, matching the page size set on
                // refresh, so the offset goes 0, then 20, then 40.
                pageOffset += 20;
                loadTixianHistory();
            }
        });
        this.findViewById(R.id.pop_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the popup, then starts WeChat authorization through the app's shared API
                // object, asking for the user-info scope.
                findViewById(R.id.pop_window).setVisibility(View.GONE);
                // 微信登录
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                MspApp.getInstance().getWxApi().sendReq(req);
            }
        });
    }

    /**
     * Validates and sends a withdrawal for the selected amount. It checks, in order, that no
     * submit is running, WeChat is bound, the "need_login" preference equals "no", an amount is
     * selected, and the balance covers the amount. A missing "need_login" value, or any value
     * other than "no", opens the Login screen instead.
     */
    public final void submitWithdraw() {
        if (submitting > 0) {
            return;
        }
        submitting = 1;

        if (UserBean.instance.getBindWx().equals("no")) {
            findViewById(R.id.pop_window).setVisibility(View.VISIBLE);
            submitting = 0;
            return;
        }

        findViewById(R.id.pop_window).setVisibility(View.GONE);

        JsonUtils.isDebuggable(this);
        String needLogin = prefs.getString("need_login");
        final Intent intent;

        if (needLogin != null) {
            if (needLogin.equals("no")) {
                if (selectedPosition < 0) {
                    ToastUtil.show(TixianActivity.this, "请选择提现金额", Toast.LENGTH_LONG);
                    submitting = 0;
                    return;
                }

                HashMap<String, Object> selectedMap = moneyItems.get(selectedPosition);
                // The amount is parsed from the row's "money" text. Example: with a balance of 5.5
                // and a row of "10", 5.5 < 10, so the insufficient-balance toast is shown and
                // nothing is sent.
                float money = Float.valueOf(selectedMap.get("money").toString());

                // 判断余额
                if (UserBean.instance.getHbMoney() < money) {
                    ToastUtil.show(TixianActivity.this, "您的账户余额不足", Toast.LENGTH_LONG);
                    submitting = 0;
                    return;
                }

                // The dialog shown here is dismissed first thing in the reply callback.
                loadingDialog = LoadingDialog.show(context, "正在提交，请稍后……", true, true, null);
                try {
                    JSONStringer postJson = new JSONStringer();
                    postJson.object();
                    postJson.key("select_type").value("1");
                    // The server receives the row's "id" as select_money, not its money value.
                    postJson.key("select_money").value(selectedMap.get("id").toString());
                    postJson.endObject();
                    this.postToMainUrl(postJson.toString(), "user/submittixian", new HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            // Reset as soon as any reply arrives, even one that fails to parse, so
                            // the button works again.
                            submitting = 0;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                JSONObject result = new JSONObject(response);
                                // getString throws when "success" or "str" is missing, which skips
                                // both the balance update and the toast.
                                String success = result.getString("success");
                                final String str = result.getString("str");

                                if (success.equals("yes")) {
                                    // On success, the server's new balance replaces the stored
                                    // one, and the label is refreshed on the UI thread.
                                    float hbMoney = Float.valueOf(result.getString("hb_money"));
                                    UserBean.instance.setHbMoney(hbMoney);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            TextView hb = (TextView) findViewById(R.id.money_hb);
                                            hb.setText(UserBean.instance.getHbMoney() + "");
                                        }
                                    });
                                }

                                // The server's message is shown whether or not the withdrawal
                                // succeeded.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(TixianActivity.this, str, Toast.LENGTH_LONG);
                                    }
                                });
                            } catch (JSONException e) {
                                // 忽略异常
                                e.printStackTrace();
                            }
                        }
                    });
                    // Returns with submitting still 1, and the reply callback resets it.
                    return;
                } catch (JSONException e) {
                    // 忽略异常
                    e.printStackTrace();
                } catch (Exception e) {
                    // 忽略异常
                }
                // Reached only when building or posting the request threw, so the lock is released
                // here.
                submitting = 0;
            } else {
                submitting = 0;
                intent = new Intent();
                intent.setClass(this, Login.class);
                startActivity(intent);
            }
        } else {
            submitting = 0;
            intent = new Intent();
            intent.setClass(this, Login.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_tixian);
        // initViews runs before loadTixianList so that moneyAdapter already exists when message 0
        // arrives.
        initViews();
        loadTixianList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Grid adapter for the withdrawal amounts. It shows each row's "money" with a currency suffix
     * and reads the enclosing activity's selectedPosition to style the chosen tile.
     */
    public class MoneyAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public Context context = null;
        public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

        public MoneyAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Keeps the list passed in rather than a copy, so later changes to that list show on the
         * next notifyDataSetChanged.
         */
        public void setItems(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row map, so callers read rows from moneyItems.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HashMap<String, Object> info = this.items.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_my_tixian_item, null);
            }

            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);

            Resources resources = this.context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            LinearLayout bgImg = (LinearLayout) convertView.findViewById(R.id.bg_img);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Sizes each tile from the screen width as two columns less margins, with a height of
            // 100/250 of the width. Example: a 1080 px screen gives (1080-40)/2-60 = 460 px wide
            // and 460*100/250 = 184 px tall.
            width = (width - 40) / 2 - 60;
            height = width * 100 / 250;
            rootParams.width = width;
            rootParams.height = height;
            bgImg.setLayoutParams(rootParams);

            String descColor;
            if (position == selectedPosition) {
                // 选中状态
                bgImg.setBackgroundResource(R.drawable.border_tixian_moneybg_sel);
                name.setTextColor(Color.parseColor("#d81e06"));
                descColor = "#c6805b";
            } else {
                // 默认状态
                bgImg.setBackgroundResource(R.drawable.border_tixian_moneybg);
                name.setTextColor(Color.parseColor("#8f5c27"));
                descColor = "#959595";
            }
            desc.setTextColor(Color.parseColor(descColor));
            name.setText(info.get("money").toString() + "元");
            // Cleared on every call so that a recycled view never keeps text from another row.
            desc.setText("");
            return convertView;
        }

    }
}
