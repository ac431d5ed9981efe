/*
 * Lists rows fetched page by page from king_getlist, filtered by a status of "do" or "end" that
 * the user picks through two tabs. Each resume, pull-down, tab tap or pull-up calls requestData,
 * whose callback parses the rows into newDataList and sends message 1 or 2 to SmsHandler.
 * handleLoadResult then replaces or extends dataList, which SmsAdapter renders. The static
 * loadSuccess flag is set before each message is sent and cleared after each handled one. EventBus
 * registration lasts from onAttach to onDetach.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.home.widget.SwipeLayoutSecond;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import app.net.http.client.callback.HttpCallback;
import d.o.a.json.JsonUtils;
import d.o.a.json.KeyValue;
import d.o.a.model.AppConfig;
import app.reward.core.util.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SmsListFragment extends Fragment {

    /**
     * Static, so one instance serves every SmsListFragment; here it is used only to post requests.
     */
    private static ConnectionManager connectionManager = new ConnectionManager();

    /**
     * Host context saved in onAttach; initViews builds the adapter from it, which relies on
     * onAttach running before onCreateView, as the fragment lifecycle provides.
     */
    private Context context;

    /**
     * Rows per request; every path that starts from the first page sets it to 20, and pull-ups
     * keep that value, so the 10 here is never sent.
     */
    public int pageSize = 10;
    /**
     * First row to request; 0 sends the result as message 1 (replace), anything else as message 2
     * (append).
     */
    public int offset = 0;

    /**
     * Rows on screen, shared by reference with the adapter once the first message has been
     * handled.
     */
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    public ArrayList<HashMap<String, Object>> newDataList = new ArrayList<HashMap<String, Object>>();

    private MyListView listView;

    private SmsAdapter adapter;

    private XRefreshView refreshView;

    /**
     * Static, so shared by all instances: it is set to true just before each message is sent and
     * cleared by SmsHandler after handling, so only messages that follow a response are applied.
     */
    private static boolean loadSuccess = true;

    /**
     * Created with the fragment, so its messages run on the Looper of the thread that constructed
     * it.
     */
    private final SmsHandler handler = new SmsHandler(this);

    /**
     * Status sent as "stype"; the tabs switch it between "do" and "end", and it starts on "do".
     */
    private String statusType = "do";
    private TextView doTab;
    private TextView endTab;

    public SmsListFragment() {

    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        context = c;
        // EventBus needs the class to declare a @Subscribe method, which onGetMessage provides;
        // the unregister call in onDetach pairs with this one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Holds the fragment weakly; once it has been collected, messages are dropped and the flag is
     * left as it was.
     */
    public static class SmsHandler extends Handler {
        private final WeakReference<SmsListFragment> fragmentRef;

        public SmsHandler(SmsListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SmsListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleLoadResult(msg, loadSuccess);
                loadSuccess = false;
            }
        }
    }

    /**
     * Message 1 replaces dataList with the new rows and stops the refresh animation; message 2
     * appends them and stops the load-more animation. With loadSuccess false or any other code
     * nothing changes. Example: 20 rows are shown, the second page returns 15, and message 2
     * leaves 35 rows.
     */
    public void handleLoadResult(Message msg, boolean loadSuccess) {
        if (msg.what == 1 && loadSuccess) {
            dataList.clear();
            dataList.addAll(newDataList);

            // The adapter is pointed back at dataList because the tabs set its items to null.
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();

            newDataList.clear();

            refreshView.stopRefresh();
        }
        else if (msg.what == 2 && loadSuccess) {
            if (newDataList.size() != 0) {
                dataList.addAll(newDataList);
                newDataList.clear();
            }

            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();

            refreshView.stopLoadMore();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.act_frag_sms_list, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * Every resume reloads the first page for the current tab, so returning to the fragment
     * replaces the list rather than keeping pages loaded earlier.
     */
    public void onResume() {
        super.onResume();
        this.offset = 0;
        this.pageSize = 20;
        requestData();
    }

    /**
     * Posts a body such as {"limit":20,"offset":20,"stype":"end"}. The response must be an object
     * whose "king_getlist" string holds a JSON array. On a parse error newDataList stays empty, so
     * a first-page message clears the list. offset is read when the response arrives to pick the
     * message code.
     */
    private void requestData() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("limit").value(this.pageSize);
            postJson.key("offset").value(this.offset);
            postJson.key("stype").value(this.statusType);
            postJson.endObject();
            Log.i("mJson2.toString()", postJson.toString());
            this.connectionManager.postToMainUrl(postJson.toString(), "king_getlist", new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    Log.i("response", response);
                    // While AppConfig.isError() is true, the response is ignored and no handler
                    // message is sent.
                    if(AppConfig.isError()){
                        ;
                    }
                    else {
                        try{
                            // Parsing runs only when a result is present. A message is sent
                            // afterwards either way, with whatever newDataList then holds.
                            if (!AppConfig.getResult().equals(null)) {
                                try {
                                    // Cleared first, so a failed parse leaves no rows from the
                                    // previous response.
                                    newDataList.clear();

                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = new JSONArray(jsonObject.getString("king_getlist"));
                                    newDataList = JsonUtils.parseArray(jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (Exception e) {
                            Log.e("getAll",e.toString());
                        }

                        // Arms the flag so that the message sent next is applied.
                        loadSuccess = true;
                        if (offset == 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }

                }
            });
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {

        }

    }

    private void initViews(View v) {
        ViewHelper.init();

        listView  = (MyListView)v.findViewById(R.id.listview);
        adapter = new SmsAdapter(this.context);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        refreshView = v.findViewById(R.id.custom_view);
        //设置是否可以上拉加载
        refreshView.setPullLoadEnable(true);
        //设置静止刷新的时间时长
        refreshView.setPinnedTime(500);
        //设置是否允许自动上拉加载更多。
        refreshView.setAutoLoadMore(false);
        //设置是否允许水平滑动。
        refreshView.setMoveForHorizontal(true);
        //设置上拉加载更多结束时HeaderView回滚到原来位置的时间
        refreshView.setScrollBackDuration(300);
        // A pull-down restarts at offset 0. A pull-up moves offset forward by 20 before
        // requesting, which gives pages at 0, 20, 40 and so on, each with a limit of 20.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isManual) {
                offset = 0;
                pageSize = 20;
                requestData();
            }
            @Override
            public void onLoadMore(boolean isLoadMore) {
                offset += 20;
                requestData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = dataList.get(position);
            }
        });

        doTab = (TextView)v.findViewById(R.id.menu1);
        endTab = (TextView)v.findViewById(R.id.menu2);
        // Each tab sets the status, recolors both tabs, blanks the list by giving the adapter null
        // items and reattaching it, then requests the first page. dataList itself is replaced only
        // when that response arrives as message 1.
        doTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusType = "do";
                doTab.setTextColor(Color.parseColor("#0d8028"));
                endTab.setTextColor(Color.parseColor("#999999"));

                adapter.setItems(null);
                listView.setAdapter(adapter);

                offset = 0;
                pageSize = 20;
                requestData();

            }
        });
        endTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusType = "end";
                doTab.setTextColor(Color.parseColor("#999999"));
                endTab.setTextColor(Color.parseColor("#d81e06"));
                adapter.setItems(null);
                listView.setAdapter(adapter);

                offset = 0;
                pageSize = 20;
                requestData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(KeyValue keyValue) {


    }

    /**
     * Renders the plan_name, join_num, gold_num, gold_money and tips of each row. It keeps the
     * list it is given by reference, and a null list counts as zero rows.
     */
    class SmsAdapter extends BaseAdapter implements SwipeLayoutSecond.SwipeStateListener {

        Context context;
        private ArrayList<HashMap<String, Object>> items;

        public SmsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onOpened(Object swipeLayout) {

        }

        @Override
        public void onClosed(Object swipeLayout) {

        }

        /** 动态加载Item */
        public void setItems(ArrayList<HashMap<String, Object>> newItems) {
            this.items = newItems;
        }

        /** 获取数据集个数 */
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.act_frag_sms_list_item, null);
            }

            final HashMap info = this.items.get(position);

            // A new holder is made on every call, so the five views are looked up again each time.
            SmsViewHolder holder = new SmsViewHolder(convertView);
            // String.valueOf turns a missing key into the text "null" rather than throwing.
            holder.planNameView.setText(String.valueOf(info.get("plan_name")));
            holder.joinNumView.setText(String.valueOf(info.get("join_num")));
            holder.goldNumView.setText(String.valueOf(info.get("gold_num")));
            holder.goldMoneyView.setText(String.valueOf(info.get("gold_money")));
            holder.tipsView.setText(String.valueOf(info.get("tips")));

            return convertView;
        }


        public class SmsViewHolder {
            private TextView goldNumView;
            private TextView goldMoneyView;
            private TextView planNameView;
            private TextView joinNumView;
            private TextView tipsView;

            public SmsViewHolder(View view) {
                planNameView = (TextView) view.findViewById(R.id.plan_name);
                joinNumView = (TextView) view.findViewById(R.id.join_num);
                goldNumView = (TextView) view.findViewById(R.id.gold_num);
                goldMoneyView = (TextView) view.findViewById(R.id.gold_money);
                tipsView = (TextView) view.findViewById(R.id.tips);
            }


        }

    }






}
