/*
 * Shows a paged grid of goods for the category passed in through the "info" extra, and opens a
 * detail screen when an item is tapped. onCreate reads the extra and calls initViews, which wires
 * the refresh view, the grid and its adapter, then fetches the first page. requestGoodsList posts
 * the category id, limit and offset, parses the response into newDataList and sends message 1 for
 * a first page or 2 for a later one to GoodsHandler. handleLoadResult then replaces or extends
 * dataList, which the adapter renders. The static loadSuccess flag is set by each response and
 * cleared after each handled message.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyGridView;

import app.net.http.client.callback.HttpCallback;
import app.reward.ImageLoader;
import d.o.a.adapter.swipe.SecondSwipeLayoutManager;
import app.reward.core.util.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class GoodsList extends ConnectionManager {

    /**
     * Rows requested per call; initViews and every pull-down set it to 20 before requesting, so
     * the initial 10 is never sent.
     */
    public int pageSize = 10;
    /**
     * Index of the first row to request; 0 makes the response a replace (message 1), anything else
     * an append (message 2).
     */
    public int offset = 0;

    /**
     * Rows currently shown; the adapter holds this same list, so handleLoadResult changes it in
     * place and then notifies the adapter.
     */
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    /**
     * Rows parsed from the latest response, held until handleLoadResult moves them into dataList
     * and clears this list.
     */
    public ArrayList<HashMap<String, Object>> newDataList = new ArrayList<HashMap<String, Object>>();

    private MyGridView gridView;

    /**
     * Category row received from the previous screen; its "id", when present, is sent as "cid"
     * with each request.
     */
    HashMap<String, Object> infoMap = new HashMap<String, Object>();

    private GoodsAdapter adapter;

    private XRefreshView refreshView;

    /**
     * Static, so shared by every GoodsList instance: each response callback sets it to true and
     * GoodsHandler clears it after every message, so a message is applied only when a response has
     * arrived since the last handled one.
     */
    private static boolean loadSuccess = true;

    /**
     * Created with the activity, so its messages run on the Looper of the thread that constructed
     * it, where the views can be touched.
     */
    private final GoodsHandler handler = new GoodsHandler(this);

    private Context hostContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_goods_list);

        // Kept for the adapter, item clicks and image loading, which run inside listeners where
        // this no longer refers to the activity.
        hostContext = this;

        Intent intent = this.getIntent();
        //取出intent中封装的数据
        if(!intent.equals(null)){
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("info")) {
                    // Without an "info" extra infoMap stays the empty default map, and requests go
                    // out with no "cid".
                    infoMap = (HashMap<String, Object>) bundle.getSerializable("info");
                }
            }
        }

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("----","----planlistfragment==");

    }

    /**
     * Holds the activity weakly so pending messages do not keep it alive; once it has been
     * collected, messages are dropped and loadSuccess is left unchanged.
     */
    public static class GoodsHandler extends Handler {
        private final WeakReference<GoodsList> activityRef;

        public GoodsHandler(GoodsList activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsList activity = activityRef.get();
            if (activity != null) {
                // The shared flag is passed first and cleared afterwards, even when
                // handleLoadResult ignored the message.
                activity.handleLoadResult(msg, loadSuccess);
                loadSuccess = false;
            }
        }
    }

    /**
     * Message 1 replaces dataList with the new rows and ends the refresh animation; message 2
     * appends them and ends the load-more animation. With loadSuccess false or any other code the
     * list is left as is. Example: 20 rows are shown, a load-more response brings 20 more as
     * message 2, and dataList grows to 40.
     */
    public void handleLoadResult(Message msg, boolean loadSuccess) {
        // 处理应用数据
        if (msg.what == 1 && loadSuccess) {
            dataList.clear();
            dataList.addAll(newDataList);

            // Pointing the adapter at dataList before notifying covers the start, when its items
            // are null.
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();

            // dataList already holds the row maps, so emptying the buffer here leaves the grid
            // unchanged.
            newDataList.clear();

            refreshView.stopRefresh();
        }
        else if (msg.what == 2 && loadSuccess) {
            // An empty later page only redraws the grid and stops the load-more animation.
            if (newDataList.size() != 0) {
                dataList.addAll(newDataList);
                newDataList.clear();
            }
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();

            refreshView.stopLoadMore();
        }
        Log.i("----","----dataList333=="+dataList.toString());


    }

    /**
     * Builds a body such as {"cid":"7","limit":20,"offset":40} and posts it to Index/getgoodslist.
     * The callback expects a bare JSON array; if it cannot be parsed, newDataList stays empty, so
     * a first-page message then empties the grid. The offset read when the response arrives picks
     * the message code.
     */
    private void requestGoodsList() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            if(infoMap.containsKey("id")){
                postJson.key("cid").value(""+infoMap.get("id").toString());
            }
            postJson.key("limit").value(this.pageSize);
            postJson.key("offset").value(this.offset);
            postJson.endObject();
            Log.i("mJson2.toString()", postJson.toString());
            postToMainUrl(postJson.toString(), "Index/getgoodslist", new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    // The loading dialog comes from the inherited ConnectionManager and is closed
                    // whatever the response holds.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i("response", response);
                    try {
                        newDataList.clear();

                        JSONArray jsonArray = new JSONArray(response);
                        newDataList = parseJsonArray(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Arms the flag so that the message sent next is applied.
                    loadSuccess = true;


                    if (offset == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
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

    private void initViews() {
        ViewHelper.init();

        ((TextView) findViewById(R.id.header_title)).setText("商品列表");
        Button backBtn = (Button) findViewById(R.id.header_left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        refreshView = findViewById(R.id.custom_view);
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
        // A pull-down restarts at offset 0 with 20 rows. A pull-up moves offset forward by 20
        // before requesting, so pages start at 0, 20, 40 and so on, each with a limit of 20.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isManual) {
                offset = 0;
                pageSize = 20;
                requestGoodsList();
            }
            @Override
            public void onLoadMore(boolean isLoadMore) {
                offset += 20;
                requestGoodsList();
            }
        });

        // Tapping the refresh container asks the SecondSwipeLayoutManager singleton to close its
        // open layout.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("----","----click222");
                SecondSwipeLayoutManager.getInstance().closeOpenLayout();
            }
        });

        gridView  = (MyGridView)findViewById(R.id.goods_grid1);
        dataList.clear();
        adapter = new GoodsAdapter(this.hostContext);
        // Maps the tapped position to its row in dataList and forwards that row under the "info"
        // key, the same key this activity reads in onCreate.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = dataList.get(position);
                Intent intent = new Intent();
                intent.setClass(hostContext, GoodsDetail.class);
                Bundle bundle = new Bundle();  //Bundle是一个数据包，它将数据保存在其中，然后通过intent传递到其他地方
                bundle.putSerializable("info", map);
                intent.putExtras(bundle);//把这个Bundle绑定到intent
                startActivity(intent);//通过Intent开始另一个Activity
            }
        });

        // Starts with no items, which getCount reports as 0, so the grid stays empty until the
        // first message 1 points the adapter at dataList.
        adapter.setItems(null);
        gridView.setAdapter(adapter);

        // The first load starts at offset 0 and is applied as a replace.
        this.offset = 0;
        this.pageSize = 20;
        requestGoodsList();

    }

    /**
     * Renders the rows of the list passed to setItems; it stores the reference, not a copy, so
     * later changes to that list appear after notifyDataSetChanged.
     */
    class GoodsAdapter extends BaseAdapter {
        Context context;
        private ArrayList<HashMap<String, Object>> items;

        public GoodsAdapter(Context context) {
            this.context = context;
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
                convertView = View.inflate(this.context, R.layout.act_frag_today_list_item, null);
            }

            final HashMap info = this.items.get(position);

            // A new holder is built on every call, looking both views up again in the reused row.
            GoodsViewHolder holder = new GoodsViewHolder(convertView);
            holder.titleView.setText("" + info.get("title"));

            // The images field may hold several URLs separated by |, and only the first is loaded:
            // "a.jpg|b.jpg" shows a.jpg.
            boolean severalImages = info.get("images").toString().contains("|");
            String img = info.get("images").toString();
            if(severalImages){
                String[] urls = img.split("\\|");
                img = urls[0];
            }
            ImageLoader.with(hostContext).load(img).into(holder.imageView);

            return convertView;
        }

        public class GoodsViewHolder {
            private TextView titleView;
            private ImageView imageView;

            public GoodsViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.name);
                imageView = (ImageView) view.findViewById(R.id.image);
            }

        }

    }




}
