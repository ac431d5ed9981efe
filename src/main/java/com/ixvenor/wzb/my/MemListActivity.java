/*
 * Shows a paged member list fetched from "user/getMemList" inside a pull-to-refresh view.
 * initViews wires the list, adapter and XRefreshView, then sends the first request; pull-down
 * resets offset to 0 and page size to 20, and load-more advances offset by pageSize. Each response
 * is parsed into pendingList, the static autoRefresh flag is set, and MemberHandler gets message 1
 * when offset is 0 or 2 otherwise. handleLoadResult then replaces or extends dataList with
 * pendingList, hands it to MemberAdapter and stops the matching refresh animation, after which the
 * handler clears the flag.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import app.reward.ImageLoader;
import app.reward.RequestBuilder;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.tools.RoundedImageView;
import com.ixvenor.wzb.widget.MyListView;

import d.o.a.adapter.swipe.SecondSwipeLayoutManager;
import d.o.a.model.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class MemListActivity extends ConnectionManager {

    public Context context;
    /**
     * Static and shared by all instances: the response callback sets it true just before sending a
     * message, and MemberHandler clears it after handleLoadResult, so each parsed response enables
     * one handling.
     */
    public static boolean autoRefresh = true;
    public static boolean isFirstLoad() {
        return autoRefresh;
    }
    public static boolean setFirstLoad(boolean value) {
        autoRefresh = value;
        return autoRefresh;
    }
    /**
     * Built in the constructor, so it exists before any request callback sends to it.
     */
    public final MemberHandler handler;
    public MemberAdapter adapter;
    public MyListView listView;
    public XRefreshView refreshView;
    /**
     * Starts at 10; onRefresh raises it to 20 and onLoadMore uses it as the offset step. Example:
     * the first load asks offset 0 limit 10, the next load-more asks offset 10; after a pull
     * refresh it asks offset 0 limit 20, then offset 20.
     */
    public int pageSize = 10;
    /**
     * 0 marks a first page, which the callback reports as message 1 so the list is replaced rather
     * than extended.
     */
    public int offset = 0;
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Holds the latest parsed page until the handler merges it into dataList.
     */
    public ArrayList<HashMap<String, Object>> pendingList = new ArrayList<HashMap<String, Object>>();

    public MemListActivity() {
        new HashMap<String, Object>();
        handler = new MemberHandler(this);
    }
    public static class MemberHandler extends Handler {
        public final WeakReference<MemListActivity> activityRef;
        public MemberHandler(MemListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MemListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleLoadResult(msg, isFirstLoad());
                MemListActivity.setFirstLoad(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_mem_list);
        context = this;
        Intent intent = getIntent();
        if (intent.equals(null)) {
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("info")) {
                    //如果含有EXTRA
                    HashMap<String, Object> info = (HashMap<String, Object>) bundle.getSerializable("info");// 直接转成对象
                }
            }
        }
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("----", "----planlistfragment==");



    }
    /**
     * Example: dataList [a,b] and pendingList [c,d]; what 1 gives [c,d], what 2 gives [a,b,c,d].
     * The loading dialog is dismissed in the request callback, not here.
     */
    public void handleLoadResult(Message msg ,boolean isAutoRefresh) {
        if (msg.what == 1 && isAutoRefresh) {//refresh
            dataList.clear();
            dataList.addAll(pendingList);
            // setItems keeps this same list object, so later changes to dataList appear after the
            // next notify.
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
            pendingList.clear();

            refreshView.stopRefresh();
        } else if (msg.what == 2 && isAutoRefresh) {
            //load
            if (pendingList.size() == 0) {

            } else {
                dataList.addAll(pendingList);
                pendingList.clear();

            }
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
            refreshView.stopLoadMore();
        }
        Log.i("----","----dataList333=="+dataList.toString());
    }

    /**
     * Sends {"limit":pageSize,"offset":offset}, for example {"limit":10,"offset":0} on the first
     * load.
     */
    public final void requestMembers() {

        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("limit").value(pageSize);
            postJson.key("offset").value(offset);

            postJson.endObject();

            Log.i("mJson2.toString()", postJson.toString());
            postToMainUrl(postJson.toString(), "user/getMemList", new d.s.a.a.c.b() {

                @Override
                public void e(final String response) {
                    parseLoginResponse(response, "user/getMemList");

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i("response", response);


                    // While AppConfig.isError() is true, the reply is not parsed and no message
                    // is sent.
                    if (!AppConfig.isError()) {
                        try {
                            if (!AppConfig.getResult().equals(null)) {//判断用户是否已经登录
                                try {
                                    // Cleared first and then replaced by the parsed list; if
                                    // parsing throws, pendingList stays empty and a message is
                                    // still sent, so a refresh shows an empty list and a load-more
                                    // leaves dataList unchanged.
                                    pendingList.clear();

                                    // The whole response body is read as a JSON array of member
                                    // objects.
                                    JSONArray array = new JSONArray(response);
                                    pendingList = parseJsonArray(array);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("getAll", e.toString());
                        }
                        // Set right before sending so MemberHandler acts on the message that
                        // follows.
                        setFirstLoad(true);
                        //判断是哪种加载请求
                        if (offset == 0) {
                            MemListActivity.this.handler.sendEmptyMessage(1);
                        } else {
                            MemListActivity.this.handler.sendEmptyMessage(2);
                        }
                    }

                }
            });
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    public final void initViews() {
        TextView textView = findViewById(R.id.header_title);
        textView.setText("金豆排行");
        Button backBtn = (Button) findViewById(R.id.header_left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        listView = (MyListView) findViewById(R.id.listview);
        adapter = new MemberAdapter(context);
        listView.setDivider(null);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The user is dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    //滚动中，如果有swipelayout打开，则关闭
                    Log.i("----","----click1");
                    SecondSwipeLayoutManager.getInstance().closeOpenLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        refreshView = (XRefreshView) findViewById(R.id.custom_view);
        refreshView.setPullLoadEnable(true);
        //设置刷新完成以后，headerview固定的时间
        refreshView.setPinnedTime(500);
        // Load-more is not started automatically on reaching the end; it comes from the pull-up
        // gesture through onLoadMore.
        refreshView.setAutoLoadMore(false);
        //listview可横向滑动
        refreshView.setMoveForHorizontal(true);
        refreshView.setScrollBackDuration(300);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {



            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from the first row with pages of 20.
                offset = 0;
                pageSize = 20;
                MemListActivity.this.requestMembers();


            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Offset advances before the request is sent, so it stays advanced even if that
                // request yields nothing.
                offset = offset + pageSize;
                MemListActivity.this.requestMembers();

            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("----","----click222");
                SecondSwipeLayoutManager.getInstance().closeOpenLayout();
            }
        });

        // This first request uses offset 0 and pageSize 10, so its result arrives as message 1.
        requestMembers();
    }




    /**
     * Reads items as last given by setItems; until then getCount returns 0.
     */
    public class MemberAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, Object>> items;
        public Context context;

        public MemberAdapter(Context c) {
            context = c;
        }

        public void setItems(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a new row view is inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.act_my_mem_list_item, null);
            }
            HashMap<String, Object> map = items.get(position);


            TextView myname = (TextView) convertView.findViewById(R.id.realname);
            TextView depart_name = (TextView) convertView.findViewById(R.id.depart_name);
            TextView status_name = (TextView) convertView.findViewById(R.id.status_name);
            RoundedImageView avator = (RoundedImageView) convertView.findViewById(R.id.avator);

            // An avatar is loaded only when its string is non-empty and longer than 8 characters;
            // otherwise no image load starts for this row.
            if (!map.get("avator").toString().equals("") && map.get("avator").toString().length() > 8) {

                RequestBuilder<Drawable> request = ImageLoader.with(MemListActivity.this.context).load(map.get("avator").toString());
                request.placeholder(R.mipmap.ic_launcher);
                request.into(avator);
            }

            // Each row map must hold non-null "avator", "name1", "name2" and "name3" values, since
            // toString is called on each.
            myname.setText("" + map.get("name1").toString());
            depart_name.setText("" + map.get("name2").toString());
            status_name.setText("" + map.get("name3").toString());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;

        }

    }
}
