/*
 * Shows a pull-to-refresh, pageable list of posts for the category passed in the "info" extra, and
 * opens FabuDetail for a tapped row. initViews wires the refresh view and the list, then loadList
 * posts limit, offset and cate_id to "fabu/getlist". The response is parsed into cachedResults,
 * and message 1 (first page) or message 2 (later page) is sent to FabuListHandler. handleResult
 * then either replaces results with cachedResults or appends them, hands results to
 * FabuListAdapter and stops the refresh or load-more animation. results, cachedResults, pageSize
 * and pageOffset are inherited from ConnectionManager and shared by all of these steps.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import app.net.http.client.callback.HttpCallback;
import app.reward.ImageLoader;
import app.reward.RequestBuilder;
import d.o.a.adapter.swipe.SecondSwipeLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class FabuList extends ConnectionManager {
    private View rootView;
    // 上下文
    private Context hostContext = this;
    /**
     * Category record from the launching intent's "info" extra; its "id" becomes cate_id in every
     * request. It stays empty when no such extra is present.
     */
    private HashMap<String, Object> infoMap = new HashMap<String, Object>();

    private MyListView listView;

    private FabuListAdapter adapter;

    // 下拉刷新
    protected XRefreshView refreshView;
    /**
     * Static, so every FabuList instance shares it. Each response in loadList sets it true, and
     * the handler clears it after dispatching one message, so handleResult acts only when a
     * response has arrived since the last handled message.
     */
    private static boolean loaded = true;

    /**
     * Created while the activity is constructed, so the no-argument Handler constructor binds it
     * to that thread's looper (the main thread). handleResult therefore runs there, whatever
     * thread the HTTP callback uses.
     */
    private final FabuListHandler handler = new FabuListHandler(this);

    static class FabuListHandler extends Handler {
        // 弱引用持有 Activity，避免内存泄漏
        private final WeakReference<FabuList> activityRef;

        FabuListHandler(FabuList activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been garbage collected, the message is dropped and loaded keeps
            // its value.
            final FabuList activity = activityRef.get();
            if (activity != null) {
                // loaded is read before it is cleared, so this message is processed, and a later
                // one without a new response is ignored.
                activity.handleResult(msg, loaded);

                if (loaded) {
                    loaded = false;
                }
            }
        }
    }

    /**
     * Message 1 comes from a first-page request and swaps the whole list; message 2 comes from a
     * later page and appends to it. The adapter keeps a reference to results rather than a copy,
     * so the list must be filled before notifyDataSetChanged.
     */
    public void handleResult(Message msg, boolean loaded) {
        // 判断是否停止刷新
        if (msg.what == 1 && loaded) {
            // Replacing rather than appending discards earlier pages after a pull-down; for
            // example, 60 loaded rows become the 20 rows of the new first page.
            results.clear();

            results.addAll(cachedResults);

            adapter.setData(results);
            adapter.notifyDataSetChanged();

            // The contents were already copied into results, so clearing the cache leaves the
            // displayed rows intact.
            cachedResults.clear();

            refreshView.stopRefresh();
        } else if (msg.what == 2 && loaded) {

            // An empty page, or a failed parse (which leaves cachedResults cleared), adds nothing,
            // but the adapter is still refreshed and the load-more animation still stops.
            if (cachedResults.size() != 0) {
                results.addAll(cachedResults);

                cachedResults.clear();
            }
            adapter.setData(results);
            adapter.notifyDataSetChanged();

            refreshView.stopLoadMore();
        }

        Log.i("----", "----dataList333==" + results.toString());
    }

    /**
     * With pageSize 20, pageOffset 40 and id 7, the body is
     * {"limit":20,"offset":40,"cate_id":"7"}, which is the third page. The message kind is chosen
     * from pageOffset when the response arrives, not when the request is sent.
     */
    private void loadList() {

        try {
            JSONStringer postJson = new JSONStringer();

            postJson.object();
            postJson.key("limit").value(pageSize);
            postJson.key("offset").value(pageOffset);
            // If the activity was started without an "info" extra, infoMap.get("id") is null; the
            // resulting exception lands in the last catch, which logs the failure and sends no
            // request.
            postJson.key("cate_id").value("" + infoMap.get("id").toString());
            postJson.endObject();

            Log.e("----mJson2.toString()vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv", postJson.toString());

            postToMainUrl(postJson.toString(), "fabu/getlist",
                    new HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("----", "rrr:" + response);

                            try {
                                JSONArray jsonArray;

                                // Cleared before parsing, so a JSONException leaves an empty page
                                // rather than the previous one. On success, the list is replaced
                                // by parseJsonArray's result.
                                cachedResults.clear();
                                // 解析服务端返回的列表数据
                                jsonArray = new JSONArray(response);
                                cachedResults = parseJsonArray(jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Set before the message is sent so the handler accepts it.
                            loaded = true;

                            // Offset 0 means the initial load or a pull-down refresh (message 1,
                            // replace); any other offset is a load-more (message 2, append).
                            if (pageOffset == 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    });
        } catch (JSONException e) {
            Log.e("----", "rrr:77777");
            e.printStackTrace();
        } catch (Exception exc) {
            Log.e("----", "rrr:88888");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.act_fabu_list,
                null);

        this.setContentView(rootView);

        Intent intent = getIntent();

        if (!intent.equals(null)) {
            Bundle bundle = intent.getExtras();
            // 获取intent里面的bundle对象

            if (bundle != null) {

                if (bundle.containsKey("info")) {
                    // The whole category map is taken from the extra; loadList later reads its
                    // "id".
                    infoMap = (HashMap) bundle.getSerializable("info");
                }
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initViews triggers the first loadList, so rootView and infoMap must already be set.
        this.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initViews() {
        TextView tv;
        tv = (TextView) rootView.findViewById(R.id.header_title);

        tv.setText("信息列表");

        Button btn = (Button) rootView.findViewById(R.id.header_left_btn);

        btn.setVisibility(View.VISIBLE);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取刷新控件
        refreshView = (XRefreshView) findViewById(R.id.custom_view);

        refreshView.setPullLoadEnable(true);

        refreshView.setPinnedTime(500);

        // 关闭自动加载更多
        refreshView.setAutoLoadMore(false);
        // 设置是否可以左右移动
        refreshView.setMoveForHorizontal(true);
        refreshView.setScrollBackDuration(300);

        // 设置下拉刷新监听器
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts paging from the first 20 rows, and handleResult then
                // replaces the list.
                pageOffset = 0;
                pageSize = 20;

                loadList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Each load-more advances by a fixed 20 rows, matching pageSize, so offsets run 0,
                // 20, 40 and so on.
                pageOffset += 20;

                loadList();
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("----", "----click222");
                SecondSwipeLayoutManager.getInstance().closeOpenLayout();
            }
        });

        listView = (MyListView) rootView.findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // position indexes results directly, the same list the adapter shows. The row's
                // map is passed whole to FabuDetail as the "info" extra.
                HashMap<String, Object> map = results.get(position);

                Intent intent = new Intent();

                intent.setClass(hostContext, FabuDetail.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("info", map);

                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        // The adapter starts with no data (getCount returns 0) until the first handleResult hands
        // it results.
        results.clear();
        adapter = new FabuListAdapter(hostContext);
        adapter.setData(null);

        listView.setDivider(null);

        listView.setAdapter(adapter);

        // The initial load asks for the first 20 rows, and offset 0 makes its response arrive as
        // message 1.
        pageOffset = 0;
        pageSize = 20;

        this.loadList();
    }

    /**
     * Renders each post map as a title row with up to three pictures taken from its "images"
     * value.
     */
    private class FabuListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, Object>> data;

        public FabuListAdapter(Context c) {
            this.context = c;
        }

        // 设置列表数据
        public void setData(ArrayList<HashMap<String, Object>> data) {
            // Stores the caller's list itself, so later changes to that list appear after
            // notifyDataSetChanged.
            this.data = data;
        }

        @Override
        public int getCount() {
            return this.data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // 从xml布局文件中实例化对应的视图
                convertView = View.inflate(context,
                        R.layout.act_frag_fabu_list_item, null);
            }

            final HashMap<String, Object> map = data.get(position);

            // A new ViewHolder is built on every call, so the row's child views are looked up
            // again even when convertView is reused.
            ViewHolder vh = new ViewHolder(convertView);
            // A reused row shows only this post's pictures.
            for (ImageView image : new ImageView[]{vh.firstImage, vh.secondImage, vh.thirdImage}) {
                Glide.with(hostContext).clear(image);
            }

            vh.nameView.setText("[热门]" + map.get("title"));

            // A value without "|" is a single URL, shown in the first picture without a size
            // override; an empty value loads nothing.
            if (!map.get("images").toString().contains("|")) {
                // 给控件填充内容
                String imgSrc =  map.get("images").toString();

                if(imgSrc.equals("") ) {

                }
                else {
                    RequestBuilder<Drawable> req = ImageLoader.with(hostContext)
                            .load(map.get("images").toString());

                    req.into(vh.firstImage);
                }
            }
            else {
                // Several URLs are separated by "|". The first loads at 800x600 and the second and
                // third at 400x300, and any further ones are ignored. For example, "a.jpg|b.jpg"
                // fills the first two pictures and leaves the third cleared. String.split drops
                // trailing empty fields, so "a.jpg|" yields one field.
                String[] fields = map.get("images").toString().split("\\|");

                RequestBuilder<Drawable> req = ImageLoader.with(hostContext).load(fields[0]);
                req.override(800, 600);

                req.into(vh.firstImage);

                if(fields.length > 1) {
                    req = ImageLoader.with(hostContext).load(fields[1]);
                    req.override(400, 300);

                    req.into(vh.secondImage);
                }

                if(fields.length > 2) {
                    req = ImageLoader.with(hostContext).load(fields[2]);
                    req.override(400, 300);

                    req.into(vh.thirdImage);
                }
            }

            return convertView;
        }

        private class ViewHolder {

            private TextView nameView;
            private ImageView firstImage;
            private ImageView secondImage;
            private ImageView thirdImage;

            public ViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.name);
                firstImage = (ImageView) view.findViewById(R.id.image1);
                secondImage = (ImageView) view.findViewById(R.id.image2);
                thirdImage = (ImageView) view.findViewById(R.id.image3);
            }
        }
    }



}
