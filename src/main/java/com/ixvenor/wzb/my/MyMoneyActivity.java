/*
 * Shows a paged list of the user's money records from user/getmoneylist, with pull-down refresh
 * and pull-up load-more through an XRefreshView. postToMainUrl, loadingDialog and parseJsonArray
 * come from ConnectionManager, which this activity extends. initViews builds the header, the list
 * and the refresh listeners, then requests the first page. loadList posts limit and offset, parses
 * the reply into pendingList, sets the static firstLoad flag and sends MoneyHandler message 1 for
 * offset 0, or 2 otherwise. MoneyHandler calls onDataLoaded, which replaces or extends dataList,
 * the list MoneyAdapter draws from, and stops the matching indicator.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import d.o.a.adapter.swipe.SecondSwipeLayoutManager;
import app.reward.core.util.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class MyMoneyActivity extends ConnectionManager {
    public Context context;
    public MoneyAdapter adapter;
    public MyListView listView;
    public XRefreshView refreshView;
    /**
     * Sent as limit. initViews and onRefresh set it to 20 before any request, and load-more leaves
     * it as it is.
     */
    public int pageSize = 10;
    /**
     * Sent as offset; 0 makes the reply replace the list, and any other value makes it append.
     */
    public int offset = 0;
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Holds the last reply's rows until onDataLoaded moves them into dataList; each reply replaces
     * it.
     */
    public ArrayList<HashMap<String, Object>> pendingList = new ArrayList<>();
    /**
     * Created during construction on the main thread, so its messages, and with them all dataList
     * changes, are handled on the UI thread.
     */
    public final MoneyHandler handler = new MoneyHandler(this);
    public static boolean firstLoad = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_money_list);
        this.context = this;

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("----", "----planlistfragment==");
    }

    public static class MoneyHandler extends Handler {
        public final WeakReference<MyMoneyActivity> activityRef;

        public MoneyHandler(MyMoneyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            MyMoneyActivity activity = this.activityRef.get();
            if (activity != null) {
                // Passes the static flag and then clears it. When two replies have queued messages
                // before either is handled, only the first is applied.
                activity.onDataLoaded(message, isFirstLoad());
                setFirstLoad(false);
            }
        }
    }

    public static boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setFirstLoad(boolean firstLoad) {
        MyMoneyActivity.firstLoad = firstLoad;
        return firstLoad;
    }

    /**
     * Message 1 replaces dataList's content with pendingList and ends the pull-down refresh;
     * message 2 appends pendingList and ends the load-more. With firstLoad false neither branch
     * runs, so no indicator is stopped either.
     */
    public void onDataLoaded(Message message, boolean firstLoad) {
        if (message.what == 1 && firstLoad) {
            this.dataList.clear();
            // For example, 20 old rows and a 20-row first page leave 20 rows, not 40.
            this.dataList.addAll(this.pendingList);
            this.adapter.setData(this.dataList);
            this.adapter.notifyDataSetChanged();
            this.pendingList.clear();

            refreshView.stopRefresh();
        } else if (message.what == 2 && firstLoad) {
            // An empty page, such as after a parse failure, appends nothing but still stops the
            // load-more.
            if (this.pendingList.size() != 0) {
                this.dataList.addAll(this.pendingList);
                this.pendingList.clear();
            }
            this.adapter.setData(this.dataList);
            this.adapter.notifyDataSetChanged();
            refreshView.stopLoadMore();
        }
        Log.i("----", "----dataList333==" + dataList.toString());
    }

    /**
     * Sends limit and offset as they are at call time. The reply chooses message 1 or 2 from
     * offset as it is when the reply arrives.
     */
    public final void loadList() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("limit").value(pageSize);
            postJson.key("offset").value(offset);
            postJson.endObject();
            Log.i("mJson2.toString()", postJson.toString());
            postToMainUrl(postJson.toString(), "user/getmoneylist", new d.s.a.a.c.b() {
                @Override
                public void e(String response) {
                    // Dismissed only if it exists and is showing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    Log.i("response", response);
                    try {
                        // Cleared before parsing, so a reply that is not a JSON array leaves
                        // pendingList empty and the message still goes out: at offset 0 the list
                        // empties, and otherwise nothing is added.
                        pendingList.clear();
                        JSONArray array = new JSONArray(response);
                        pendingList = parseJsonArray(array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Every reply sets this, so the handler applies the message it is about to
                    // get.
                    setFirstLoad(true);
                    if (MyMoneyActivity.this.offset == 0) {
                        MyMoneyActivity.this.handler.sendEmptyMessage(1);
                    } else {
                        MyMoneyActivity.this.handler.sendEmptyMessage(2);
                    }
                }
            });
        } catch (JSONException e) {
            // Here no message is sent, so a running refresh or load-more indicator is not stopped.
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    public final void initViews() {
        ViewHelper.init();
        ((TextView) findViewById(R.id.header_title)).setText("我的分红");
        Button leftBtn = (Button) findViewById(R.id.header_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyMoneyActivity.this.finish();

            }
        });

        this.listView = (MyListView) this.findViewById(R.id.listview);
        this.adapter = new MoneyAdapter(this.context);
        this.listView.setDivider(null);
        this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {  //处理滑动隐藏
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll started by touch closes any swipe row that SecondSwipeLayoutManager has
                // open.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    Log.i("----", "----click1");
                    SecondSwipeLayoutManager.getInstance().closeOpenLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        this.refreshView = (XRefreshView) findViewById(R.id.custom_view);
        this.refreshView.setPullLoadEnable(true);
        this.refreshView.setPinnedTime(500);
        this.refreshView.setAutoLoadMore(false);
        this.refreshView.setMoveForHorizontal(true);
        this.refreshView.setScrollBackDuration(300);
        this.refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down goes back to the first 20 rows.
                offset = 0;
                pageSize = 20;
                MyMoneyActivity.this.loadList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Steps by 20 to match pageSize: pages start at 0, 20, 40 and so on, each asking
                // for 20 rows.
                offset = offset + 20;
                MyMoneyActivity.this.loadList();
            }
        });

        // A tap on the refresh container also closes an open swipe row.
        this.refreshView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("----", "----click222");
                SecondSwipeLayoutManager.getInstance().closeOpenLayout();
            }
        });

        // The first load uses the same values as a pull-down, so its reply takes the replace path,
        // message 1.
        this.offset = 0;
        this.pageSize = 20;
        loadList();
    }

    /**
     * Holds a reference to dataList itself, as set by setData, so changes made in onDataLoaded
     * show after notifyDataSetChanged.
     */
    public class MoneyAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<HashMap<String, Object>> items;

        public MoneyAdapter(Context ctx) {
            this.context = ctx;
        }

        public void setData(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // With no data set yet, the list counts as empty.
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int index, View view, ViewGroup parent) {
            // Reuses a recycled row when one is given; only a null view inflates a new row.
            if (view == null) {
                view = View.inflate(this.context, R.layout.act_my_money_list_item, null);
            }

            HashMap<String, Object> item = items.get(index);
            TextView name1 = (TextView) view.findViewById(R.id.name1);
            TextView name2 = (TextView) view.findViewById(R.id.name2);
            TextView name3 = (TextView) view.findViewById(R.id.name3);
            // String concatenation turns a missing key into the text null rather than throwing.
            name1.setText(item.get("name1") + "");
            name2.setText(item.get("name2") + "");
            name3.setText(item.get("name3") + "");

            view.setTag(index);
            return view;
        }
    }


}
