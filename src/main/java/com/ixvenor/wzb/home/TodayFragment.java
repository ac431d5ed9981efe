/*
 * Builds a home tab with a banner, a category grid and a list of posts, and opens other screens
 * from its buttons and rows. Each onStart calls initView, which wires the views, empties the post
 * list and calls requestIndex. The reply is parsed on the HTTP callback into fabuItems,
 * bannerItems, cateItems and city. A message to TodayHandler then runs refreshViews on the
 * handler's looper, and refreshViews hands those lists to the banner and both adapters.
 * FabuAdapter draws each post with its title, date and up to three pictures.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.djtx.gold.R;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.iBookStar.views.YmConfig;
import com.ixvenor.wzb.Webapp;
import com.ixvenor.wzb.my.BuyVip;
import com.ixvenor.wzb.my.MemListActivity;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyGridView;
import com.ixvenor.wzb.widget.MyListView;

import app.net.http.client.callback.HttpCallback;
import app.reward.ImageLoader;
import app.reward.RequestBuilder;
import d.o.a.adapter.CategoryAdapter;
import d.o.a.adapter.ItemInfo;
import app.core.common.util.CacheStore;
import d.o.a.json.JsonUtils;
import d.o.a.model.UserBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TodayFragment extends Fragment {
    public View rootView;
    public SimpleImageBanner banner;
    public CategoryAdapter cateAdapter;
    /**
     * Static and shared by every instance. It starts true and the handler lowers it after the
     * first message. refreshViews receives it but does not read it.
     */
    public static boolean firstLoad = true;
    /**
     * requestIndex replaces these three lists with new objects on each successful reply. The
     * adapters see the new data only after refreshViews passes the new references on.
     */
    public ArrayList<HashMap<String, Object>> fabuItems = new ArrayList<HashMap<String, Object>>();
    public ArrayList<HashMap<String, Object>> bannerItems = new ArrayList<HashMap<String, Object>>();
    public ArrayList<HashMap<String, Object>> cateItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Rebuilt from bannerItems on every refresh and passed to the banner as its source.
     */
    public ArrayList<ItemInfo> bannerModels = new ArrayList<>();
    public UserBean session;
    public String city = "";
    /**
     * Created in the constructor, so it is tied to the looper of the thread that builds the
     * fragment. refreshViews runs on that looper.
     */
    public final TodayHandler handler;
    public MyGridView cateGrid;
    public FabuAdapter adapter;
    public MyListView listView;

    /**
     * One static ConnectionManager shared by all instances. In this class it is used only for the
     * index request.
     */
    public static ConnectionManager connection = new ConnectionManager();

    public Context context;
    public CacheStore cache;

    public TodayFragment() {
        this.handler = new TodayHandler(this);
    }

    public static boolean isFirstLoad() {
        return TodayFragment.firstLoad;
    }

    public static boolean setFirstLoad(final boolean firstLoad) {
        return TodayFragment.firstLoad = firstLoad;
    }

    /**
     * Ignores message and firstLoad, so every message redraws the banner, grid and list from the
     * current fields. It needs initView to have run first, because it uses banner, cateAdapter and
     * adapter.
     */
    public void refreshViews(Message message, final boolean firstLoad) {
        // Each banner row must have "image" and "title". The image goes into label and the title
        // into value. Every start asks again, so the pages of the previous answer go first.
        bannerModels.clear();
        for (int i = 0; i < bannerItems.size(); i++) {
            ItemInfo model = new ItemInfo();
            model.label = bannerItems.get(i).get("image").toString();
            model.value = bannerItems.get(i).get("title").toString();
            bannerModels.add(model);
        }

        banner.setSource(bannerModels);
        banner.startScroll();
        cateAdapter.setItems(cateItems);
        cateAdapter.notifyDataSetChanged();
        adapter.setItems(fabuItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads rows from the list given to setItems. With null it reports no rows, which initView
     * relies on to show an empty list until the first refresh.
     */
    public class FabuAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, Object>> items;
        public Context context;

        public FabuAdapter(final Context context) {
            this.context = context;
        }

        public void setItems(final ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public Object getItem(final int index) {
            return this.items.get(index);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.act_frag_fabu_list_item, null);
            }
            final HashMap hashMap = this.items.get(position);
            // A new ViewHolder is built on every bind and is not stored in the view's tag, so all
            // five lookups run each time.
            ViewHolder viewHolder = new ViewHolder(convertView);
            // A reused row shows only this post's pictures.
            for (ImageView image : new ImageView[]{viewHolder.image1, viewHolder.image2, viewHolder.image3}) {
                Glide.with(TodayFragment.this.context).clear(image);
            }
            // title and tdate are joined into strings, so a missing key shows as the text null
            // instead of throwing.
            viewHolder.nameView.setText("[热门]" + hashMap.get("title"));
            viewHolder.dateView.setText("" + hashMap.get("tdate"));

            // "images" holds up to three URLs separated by '|'
            if(hashMap.get("images").toString().contains("|")){
                // The pipe is escaped because split takes a regular expression. Trailing empty
                // parts are dropped: "a|b" loads a into image1 at 800 by 600 and b into image2 at
                // 400 by 300 and leaves image3 cleared, while "a|" loads only a. The images key
                // must be present, because toString is called on it.
                String[] split = hashMap.get("images").toString().split("\\|");

                RequestBuilder<Drawable> thumbnailRequest = ImageLoader.with(TodayFragment.this.context).load(split[0]);
                thumbnailRequest.override(800, 600);
                thumbnailRequest.into(viewHolder.image1);
                if(split.length>1){
                    RequestBuilder<Drawable> thumbnailRequest2 = ImageLoader.with(TodayFragment.this.context).load(split[1]);
                    thumbnailRequest2.override(400, 300);
                    thumbnailRequest2.into(viewHolder.image2);
                }
                if(split.length>2){
                    RequestBuilder<Drawable> thumbnailRequest3 = ImageLoader.with(TodayFragment.this.context).load(split[2]);
                    thumbnailRequest3.override(400, 300);
                    thumbnailRequest3.into(viewHolder.image3);
                }

            }else if(hashMap.get("images").toString().equals("")){

            }else{
                // A single URL with no pipe loads into image1 with no size override. An empty
                // string loads nothing, so all three images stay cleared.
                RequestBuilder<Drawable> thumbnailRequest = ImageLoader.with(TodayFragment.this.context).load(hashMap.get("images").toString());
                thumbnailRequest.into(viewHolder.image1);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView dateView;
            public ImageView image1;
            public ImageView image2;
            public ImageView image3;

            public ViewHolder(final View view) {
                this.nameView = (TextView) view.findViewById(R.id.name);
                this.dateView = (TextView) view.findViewById(R.id.tdate);
                this.image1 = (ImageView) view.findViewById(R.id.image1);
                this.image2 = (ImageView) view.findViewById(R.id.image2);
                this.image3 = (ImageView) view.findViewById(R.id.image3);
            }
        }
    }

    /**
     * Holds the fragment weakly so a queued message does not keep it alive. Any what value
     * triggers a refresh, and the message is dropped if the fragment has been collected.
     */
    public static class TodayHandler extends Handler {
        public final WeakReference<TodayFragment> fragmentRef;
        public TodayHandler(TodayFragment fragment) {
            fragmentRef = new WeakReference<TodayFragment>(fragment);
        }
        @Override
        public void handleMessage(final Message message) {
            final TodayFragment fragment = fragmentRef.get();
            if (fragment != null ) {
                fragment.refreshViews(message, TodayFragment.isFirstLoad());
                setFirstLoad(false);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // initView, both adapters and the click handlers use this context and the cache below, so
        // they depend on onAttach having run first.
        this.context = context;
        this.cache = CacheStore.getInstance(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.act_frag_today, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the listeners and the post adapter are rebuilt and a new index
        // request is sent each time the fragment starts. It uses the rootView made in
        // onCreateView.
        this.initView(this.rootView);
        this.cache = CacheStore.getInstance(context);
    }

    /**
     * Sends {"getMyFirstHbPlan":1} to the Index/index action through the shared connection. The
     * views refresh only when the reply's result is "success".
     */
    public final void requestIndex() {
        try {
            final JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("getMyFirstHbPlan").value(1L);
            postJson.endObject();
            Log.e("----mJson2.toString()vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv", postJson.toString());
            final HttpCallback httpCallback = new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    Log.e("----", "rrr:" + response);
                    try {
                        JSONObject json = new JSONObject(response);

                        // The keys are read in order. If a later key is missing, the earlier lists
                        // have already been replaced, the exception is only printed, and neither
                        // the message nor the city update follows. Any other result does nothing.
                        if (json.getString("result").equals("success")) {
                            fabuItems = JsonUtils.parseArray(json.getJSONArray("fabu_list"));
                            bannerItems = JsonUtils.parseArray(json.getJSONArray("banner_list"));
                            cateItems = JsonUtils.parseArray(json.getJSONArray("cate_list"));
                            city = json.getString("city");

                            // The refresh runs on the looper the handler was created on. The city
                            // label is posted through the root view, which the fragment keeps even
                            // after the user has left the screen.
                            TodayFragment.this.handler.sendEmptyMessage(1);
                            TodayFragment.this.rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextView) TodayFragment.this.rootView.findViewById(R.id.top_city)).setText("" + TodayFragment.this.city);
                                }
                            });
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            // The reply comes back through httpCallback, which writes straight into this
            // fragment's fields.
            connection.postToLoginUrl(postJson.toString(), "Index/index", httpCallback);
        } catch (JSONException e) {
            Log.e("----", "rrr:77777");
            e.printStackTrace();
        } catch (Exception ex) {
            Log.e("----", "rrr:88888");
        }
    }

    /**
     * Needs context and cache from onAttach and the view from onCreateView. Each grid and list
     * click sends the tapped row map under the key info, indexing the fields the adapters were
     * last given.
     */
    public final void initView(final View view) {
        Log.i("initView:::::", "------------");
        this.banner = (SimpleImageBanner) view.findViewById(R.id.sib_simple_usage);
        this.banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(final int pos) {
            }
        });

        this.cateGrid = (MyGridView) view.findViewById(R.id.cate_grid);
        this.cateAdapter = new CategoryAdapter(this.context);
        this.cateAdapter.setItems(new ArrayList<HashMap<String, Object>>());
        this.cateGrid.setAdapter(this.cateAdapter);
        this.cateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // The position indexes cateItems, which matches the grid only after refreshViews
                // has handed that same list to cateAdapter.
                final HashMap<String, Object> hashMap = cateItems.get(position);
                final Intent intent = new Intent();
                intent.setClass(TodayFragment.this.context, FabuList.class);
                final Bundle extras = new Bundle();
                extras.putSerializable("info", hashMap);
                intent.putExtras(extras);
                TodayFragment.this.startActivity(intent);
            }
        });

        // This button and the ones below open other screens without extras, except the web screen
        // and the reader.
        view.findViewById(R.id.go_dou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                intent.setClass(TodayFragment.this.context, MemListActivity.class);
                TodayFragment.this.startActivity(intent);
            }
        });

        view.findViewById(R.id.go_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                intent.setClass(TodayFragment.this.context, BuyVip.class);
                TodayFragment.this.startActivity(intent);
            }
        });
        view.findViewById(R.id.go_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                intent.setClass(TodayFragment.this.context, FabuAdd.class);
                TodayFragment.this.startActivity(intent);
            }
        });
        view.findViewById(R.id.go_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                intent.setClass(TodayFragment.this.context, GoodsList.class);
                TodayFragment.this.startActivity(intent);
            }
        });
        view.findViewById(R.id.go_cap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Opens the in-app web screen, passing a fixed address as the url extra.
                final Intent intent = new Intent(TodayFragment.this.context,Webapp.class);
                intent.putExtra("url","https://squirrel.kxbwmedia.com/ditch/task?union_id=YOUR_UNION_ID");

                TodayFragment.this.startActivity(intent);
            }
        });

        view.findViewById(R.id.go_yuedu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Sets the reader's title bar colors and its user id before opening it. The id is
                // turned into a string by concatenation.
                YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);//设置标题栏颜色
                YmConfig.setOutUserId(""+session.instance.getUserId());
                YmConfig.openReader();
            }
        });

        this.listView = (MyListView) view.findViewById(R.id.listview);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                final HashMap<String, Object> hashMap = fabuItems.get(position);
                final Intent intent = new Intent();
                intent.setClass(TodayFragment.this.context, FabuDetail.class);
                final Bundle extras = new Bundle();
                extras.putSerializable("info", hashMap);
                intent.putExtras(extras);
                TodayFragment.this.startActivity(intent);
            }
        });

        // The post list is emptied and a fresh adapter starts with null items, so the list shows
        // no rows until the next refresh, on a restart as well.
        this.fabuItems.clear();
        this.adapter = new FabuAdapter(this.context);
        this.cache.clear("index_config_list");
        this.adapter.setItems(null);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);

        requestIndex();
    }

}
