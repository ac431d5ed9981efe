/*
 * Shows income records. Header totals come from the cached "my_num_info" JSON in prefs, and a
 * paged list is loaded from "user/getscorelist" for one of two types, "gongxian" or "gold", chosen
 * by two tabs. loadScoreList posts type, limit and offset. Its callback parses the reply into
 * cachedResults and sends RefreshHandler message 1 when pageOffset is 0, or message 2 otherwise.
 * The handler then runs handleLoadResult on the UI thread to replace or append the shown results.
 * Pull-down refresh and tab switches reset the offset to 0, and pull-up loading moves it forward
 * by 20.
 */
package com.ixvenor.wzb.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import app.net.http.client.callback.HttpCallback;
import app.common.core.mine.IncomeAdapter;
import d.o.a.json.JsonUtils;
import d.o.a.model.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class ShouruActivity
        extends ConnectionManager {

    /**
     * Static, so it is shared by every instance of this screen. Each reply sets it true, and
     * RefreshHandler sets it false after each message. If two replies arrive before either message
     * is handled, the first message applies its cache and the second finds the flag false and is
     * skipped.
     */
    public static boolean refreshEnabled = true;

    /**
     * Used both as the request type and as the adapter filter; the tabs switch it between
     * "gongxian" and "gold".
     */
    public String sortType = "gongxian";

    public HashMap<String, Object> numInfo;

    /**
     * Created in the constructor, and activities are constructed on the main thread. The
     * no-argument Handler constructor therefore binds it to the main Looper, so results are
     * applied on the UI thread.
     */
    public final RefreshHandler handler;

    public MyListView listView;

    public IncomeAdapter adapter;

    public XRefreshView refreshView;

    public TextView gongxianTab;
    public TextView goldTab;

    public LinearLayout moneyLayout;
    public LinearLayout listLayout;

    public ShouruActivity() {
        new ArrayList<>();
        numInfo = new HashMap<String, Object>();
        this.handler = new RefreshHandler(this);
    }


    public static boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public static boolean setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        return enabled;
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        this.moneyLayout = (LinearLayout) findViewById(R.id.line_money);
        this.listLayout = (LinearLayout) findViewById(R.id.xlist);

        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("收入记录");

        Button headerBack = (Button) findViewById(R.id.header_left_btn);
        headerBack.setVisibility(View.VISIBLE);

        TextView rightText = (TextView) findViewById(R.id.header_right_text);
        rightText.setText("收益说明");
        rightText.setVisibility(View.VISIBLE);
        rightText.setClickable(true);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShouruActivity.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("收益说明");
                builder.setMessage("1.您可以通过完成各种任务来获取贡献值。\n" +
                        "2.贡献值可在每天完成任务情况下释放出金币。\n" +
                        "3.金币可兑换成金豆，金豆可参与每日分红、也可兑换提现。\n" +
                        "4.我们应用先进的人工智能分析您的行为，如发现造假等违规操作，我们有权阻止您使用。"
                );
                builder.setPositiveButton("知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });

        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShouruActivity.this.finish();
            }
        });


        // prefs must hold "my_num_info" with num_gold, num_gongxian and num_gold_dou entries,
        // because toString is called on each value below and a missing key throws.
        this.numInfo = JsonUtils.parseObject(prefs.getJson("my_num_info"));

        Log.e("----", "mmm2222:" + numInfo.toString());

        TextView goldText = (TextView) findViewById(R.id.my_gold);
        goldText.setText("" + numInfo.get("num_gold").toString());

        TextView gongxianText = (TextView) findViewById(R.id.my_gongxian);
        gongxianText.setText("" + numInfo.get("num_gongxian").toString());

        TextView goldDouText = (TextView) findViewById(R.id.num_gold_dou);
        goldDouText.setText("" + numInfo.get("num_gold_dou").toString());

        View btnTixian = findViewById(R.id.btn_tixian);
        btnTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ShouruActivity.this, TixianActivity.class);
                ShouruActivity.this.startActivity(intent);
            }
        });

        this.listView = ((MyListView) findViewById(R.id.listview));
        this.adapter = new IncomeAdapter(this);

        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);

        // Pull-up loading is enabled but not automatic, so onLoadMore runs only when the user
        // pulls past the end of the list.
        this.refreshView = ((XRefreshView) findViewById(R.id.custom_view));
        this.refreshView.setPullLoadEnable(true);
        this.refreshView.setPinnedTime(500);
        this.refreshView.setAutoLoadMore(false);
        this.refreshView.setMoveForHorizontal(true);
        this.refreshView.setScrollBackDuration(300);

        this.refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh restarts at offset 0, so its reply arrives as message 1 and replaces the
                // list.
                ShouruActivity.this.pageOffset = 0;
                ShouruActivity.this.pageSize = 20;
                ShouruActivity.this.loadScoreList(ShouruActivity.this.sortType);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageOffset is the request offset and moves one 20-item page per call: 0, 20, 40.
                // pageSize is not reset here, so it keeps the 20 set on refresh or tab switch.
                ShouruActivity.this.pageOffset = (ShouruActivity.this.pageOffset + 20);

                ShouruActivity.this.loadScoreList(ShouruActivity.this.sortType);
            }
        });
        // The first load uses the default "gongxian" type and the page size of 20 that the
        // later steps move by.
        this.pageSize = 20;
        loadScoreList(this.sortType);

        this.gongxianTab = ((TextView) findViewById(R.id.menu1));
        this.goldTab = ((TextView) findViewById(R.id.menu2));

        // Each tab click resets the filter, colors, items and paging before loading, so the reply
        // for the new type starts a fresh list at offset 0.
        this.gongxianTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShouruActivity.this.sortType = "gongxian";
                ShouruActivity.this.adapter.setFilter(ShouruActivity.this.sortType);
                ShouruActivity.this.gongxianTab.setTextColor(Color.parseColor("#0d8028"));
                ShouruActivity.this.goldTab.setTextColor(Color.parseColor("#999999"));
                ShouruActivity.this.adapter.setItems(null);
                ShouruActivity.this.listView.setAdapter(ShouruActivity.this.adapter);
                ShouruActivity.this.pageOffset = 0;
                ShouruActivity.this.pageSize = 20;
                ShouruActivity.this.loadScoreList(ShouruActivity.this.sortType);
            }
        });
        this.goldTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShouruActivity.this.sortType = "gold";
                ShouruActivity.this.adapter.setFilter(ShouruActivity.this.sortType);
                ShouruActivity.this.gongxianTab.setTextColor(Color.parseColor("#999999"));
                ShouruActivity.this.goldTab.setTextColor(Color.parseColor("#1196db"));
                ShouruActivity.this.adapter.setItems(null);
                ShouruActivity.this.listView.setAdapter(ShouruActivity.this.adapter);
                ShouruActivity.this.pageOffset = 0;
                ShouruActivity.this.pageSize = 20;
                ShouruActivity.this.loadScoreList(ShouruActivity.this.sortType);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_shouru);

        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void handleLoadResult(Message msg, boolean enabled) {
        // Message 1 replaces the list: results is cleared and refilled from cachedResults. The
        // cache is then emptied so a later message 2 does not add its rows again.
        if ((msg.what == 1) && (enabled)) {
            this.results.clear();
            this.results.addAll(this.cachedResults);
            this.adapter.setItems(this.results);
            this.adapter.notifyDataSetChanged();
            this.cachedResults.clear();
            if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
                this.loadingDialog.dismiss();
            }

            // stopRefresh and stopLoadMore end the matching XRefreshView gesture, so each message
            // type closes the gesture that triggered it.
            this.refreshView.stopRefresh();
        } else if ((msg.what == 2) && (enabled)) {
            // Message 2 appends the cache after the rows already shown; for example, 20 shown plus
            // 20 cached gives 40. With an empty cache, the list is only redrawn.
            if (this.cachedResults.size() != 0) {
                this.results.addAll(this.cachedResults);
                this.cachedResults.clear();
            }
            this.adapter.setItems(this.results);
            this.adapter.notifyDataSetChanged();

            if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
                this.loadingDialog.dismiss();
            }

            this.refreshView.stopLoadMore();
        }
    }

    /**
     * pageOffset is read here for the request and read again in the callback to choose the
     * message. If it changes in between, such as after a tab click, the mode follows its value
     * when the reply arrives.
     */
    public final void loadScoreList(String type) {
        try {
            JSONStringer postJson = new JSONStringer();

            postJson.object();
            postJson.key("type").value(type);
            // pageSize and pageOffset are sent as the page size and offset.
            postJson.key("limit").value(this.pageSize);
            postJson.key("offset").value(this.pageOffset);

            postJson.endObject();
            Log.i("----mJson2.toString()", postJson.toString());
            this.postToMainUrl(postJson.toString(), "user/getscorelist", new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    Log.i("----response", response);
                    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                        loadingDialog.dismiss();
                    }

                    try {
                        if (!AppConfig.getResult().equals(null)) {
                            try {
                                // The old cache is emptied first. A reply that is not a JSON array
                                // leaves it empty, so message 1 would then show an empty list and
                                // message 2 would add nothing.
                                ShouruActivity.this.cachedResults.clear();
                                JSONArray scoreArray = new JSONArray(response);

                                // cachedResults now refers to the list returned by the inherited
                                // parseJsonArray.
                                ShouruActivity.this.cachedResults = ShouruActivity.this.parseJsonArray(scoreArray);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e1) {
                        // When the result check throws, parsing is skipped, but the flag and
                        // message below still run, so the dialog and gesture are still closed.
                        Log.e("getAll", e1.toString());
                    }

                    // Set just before the message is sent, so RefreshHandler applies this reply.
                    ShouruActivity.setRefreshEnabled(true);
                    // For example, a first page or refresh at offset 0 sends 1 (replace); after
                    // one load-more the offset is 20, so 2 is sent (append).
                    if (ShouruActivity.this.pageOffset == 0) {
                        ShouruActivity.this.handler.sendEmptyMessage(1);
                    } else {
                        ShouruActivity.this.handler.sendEmptyMessage(2);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static class RefreshHandler
            extends Handler {
        /**
         * The weak reference lets a finished activity be garbage-collected while messages are
         * pending; those messages are then dropped.
         */
        public final WeakReference<ShouruActivity> activityRef;

        public RefreshHandler(ShouruActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShouruActivity activity = this.activityRef.get();
            if (activity != null) {
                int what = msg.what;
                if ((what == 1) || (what == 2)) {
                    activity.handleLoadResult(msg, ShouruActivity.isRefreshEnabled());

                    ShouruActivity.setRefreshEnabled(false);
                }
            }
        }
    }

    /**
     * Loads with the activity's current pageOffset and pageSize and resets neither, so callers
     * must set paging first.
     */
    public static void reloadScoreList(ShouruActivity activity, String type) {
        activity.loadScoreList(type);
    }

}
