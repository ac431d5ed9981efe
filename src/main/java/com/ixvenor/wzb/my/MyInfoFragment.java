/*
 * Shows the signed-in user's account figures and a menu in a fragment, and keeps the figures
 * current by polling the server. onAttach keeps the context and cache and makes sure
 * UserBean.instance exists. onCreateView inflates the layout and passes it to bindViews, which
 * runs once per instance: it creates a main-looper Handler, wires the buttons and the menu, and
 * schedules refreshTask. Each run of refreshTask calls loadNumInfo, and its reply updates numInfo,
 * the shared UserBean and the cache, redraws the figures on the UI thread and schedules the next
 * run 5 seconds later. onDestroy removes the pending run.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.Webapp;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import app.core.common.util.CacheStore;
import d.o.a.json.JsonUtils;
import d.o.a.json.KeyValue;
import app.common.core.mine.MyListAdapter;
import d.o.a.model.UserBean;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MyInfoFragment extends Fragment {

    /**
     * Static, so every instance of this fragment sends through the same ConnectionManager.
     */
    public static ConnectionManager connectionManager = new ConnectionManager();
    public Context context;
    public UserBean userSession;
    public TextView usernameView;
    public TextView useridView;
    public CacheStore cache;
    public ScrollView detailScroll;
    public View rootView;
    /**
     * Replaced, not merged, by JsonUtils.parseObject on each getnum reply that parses; the UI
     * update that follows reads its values.
     */
    public HashMap<String, Object> numInfo = new HashMap<>();
    /**
     * Static and shared by all instances: RefreshHandler passes its value and then sets it false,
     * so only the first message handled in the process sees true.
     */
    public static boolean firstRun = true;
    /**
     * The five menu rows built in bindViews; list position i is element i here, which the item
     * click uses to find a row's url.
     */
    public ArrayList<HashMap<String, Object>> menuItems = new ArrayList<>();
    /**
     * Main-looper handler that drives polling; it stays null until bindViews runs, and that null
     * check is what limits bindViews to one run.
     */
    public Handler handler;
    public MyListView listView;
    public MyListAdapter adapter;
    public int loadState;
    /**
     * Only calls loadNumInfo; the poll chain continues because each reply reposts this task, not
     * because of a fixed timer.
     */
    public Runnable refreshTask = () -> MyInfoFragment.this.loadNumInfo();

    public MyInfoFragment() {
        // The handler instance is created but not kept
        new RefreshHandler(this);
    }

    // Refresh messages need no handling here
    public void handleRefresh(Message message, boolean firstRun) {}

    /**
     * Sends {"ismy":1} to user/getnum. A parseable reply stores the results, redraws the figures
     * and reposts refreshTask in 5 s. A reply that fails to parse only reposts. If building or
     * sending the request throws, nothing reposts the task and polling ends.
     */
    public final void loadNumInfo() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("ismy").value(1);
            postJson.endObject();
            connectionManager.postToMainUrl(postJson.toString(), "user/getnum", new d.s.a.a.c.b() {
                @Override
                public void e(String response) {
                    // A reply after the fragment has gone updates nothing and polls no more.
                    if (getActivity() == null) return;
                    // Every response while the fragment is there resets loadState to 0, whether or not it parses.
                    loadState = 0;
                    try {
                        JSONObject json = new JSONObject(response);
                        numInfo = JsonUtils.parseObject(json);
                        // hb_money arrives as a string and is turned into a Float before it is
                        // stored on the shared UserBean; for example "12.5" becomes 12.5f.
                        UserBean.instance.setHbMoney(Float.valueOf(json.getString("hb_money")));  //保存用户总金额
                        UserBean.instance.setBindWx(json.getString("bindwx"));  //保存用户微信
                        // The latest reply is kept in the cache under my_num_info, overwriting the
                        // previous one on each poll.
                        cache.put("my_num_info", json);
                    } catch (JSONException e) {

                        e.printStackTrace();
                        // An error reply leaves the figures as they are; polling goes on.
                        MyInfoFragment.this.handler.postDelayed(refreshTask, 5 * 1000);
                        return;
                    }
                    // The callback is not assumed to run on the main thread, so the TextView
                    // writes are handed to the UI thread; they read numInfo as replaced above.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) rootView.findViewById(R.id.num_shouru)).setText(numInfo.get("num_shouru").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_shouru_all)).setText(numInfo.get("num_shouru_all").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_gongxian)).setText(numInfo.get("num_gongxian").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_hb_last)).setText(numInfo.get("num_hb_last").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_hb_all)).setText(numInfo.get("num_hb_all").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_gold)).setText(numInfo.get("num_gold").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_tuan)).setText(numInfo.get("num_tuan").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_tuan_active)).setText(numInfo.get("num_tuan_active").toString() + "");
                            ((TextView) rootView.findViewById(R.id.num_gongxian_all)).setText(numInfo.get("num_gongxian_all").toString() + "");
                            ((TextView) rootView.findViewById(R.id.item_upuser)).setText("我的上级:" + numInfo.get("up_user").toString());
                            // Only the exact string yes shows the VIP badge; any other value hides
                            // it.
                            if (numInfo.get("is_vip").toString().equals("yes")) {
                                rootView.findViewById(R.id.is_vip).setVisibility(View.VISIBLE);
                            } else {
                                rootView.findViewById(R.id.is_vip).setVisibility(View.GONE);
                            }

                        }
                    });
                    // The delay counts from the reply, not from the request. With a 2 s server
                    // reply, the next request goes out about 7 s after the previous one.
                    MyInfoFragment.this.handler.postDelayed(refreshTask, 5 * 1000);
                }
            });
        } catch (JSONException e) {
            // No reply callback will run, and only that callback reposts refreshTask, so polling
            // stops here.
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setFirstRun(boolean firstRun) {
        MyInfoFragment.firstRun = firstRun;
        return firstRun;
    }

    /**
     * The body runs only while handler is null, that is, on the first call for this instance. A
     * later call, such as for a recreated view, does nothing, which also keeps menuItems from
     * getting the five rows twice. Views are looked up through rootView and listeners go on the
     * passed view; onCreateView passes rootView, so both are the same.
     */
    public final void bindViews(View view) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
            // The first poll comes 1 s after binding; each later one follows a reply.
            this.handler.postDelayed(refreshTask, 1000);
            detailScroll = (ScrollView) rootView.findViewById(R.id.myinfo_detail);
            //显示登录用户信息
            detailScroll.setVisibility(View.VISIBLE);  //显示个人信息模块
            usernameView = (TextView) rootView.findViewById(R.id.item_username);
            useridView = (TextView) rootView.findViewById(R.id.item_userid);
            useridView.setText("我的邀请码:" + UserBean.instance.getSsoId());
            this.cache.get("need_login");

            view.findViewById(R.id.go_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MyInfoFragment.this.context, ShouruActivity.class);
                    startActivity(intent);
                }
            });

            view.findViewById(R.id.go_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts no activity; it posts a tab=1 KeyValue on the default EventBus, and
                    // whichever subscriber receives it makes the tab change.
                    EventBus.getDefault().post(KeyValue.of("tab", 1));
                }
            });


            view.findViewById(R.id.go_hb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MyInfoFragment.this.context, TixianActivity.class);
                    startActivity(intent);
                }
            });

            view.findViewById(R.id.go_haoyou).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MyInfoFragment.this.context, ShareGo.class);
                    startActivity(intent);
                }
            });

            //初始化list数据
            for (int i = 0; i < 5; i++) {
                // Each pass adds one row. Rows 0 to 2 hold an icon and a name only; rows 3 and 4
                // also hold a url that ends in the user's UUID.
                HashMap<String, Object> row = new HashMap<String, Object>();
                if (i == 0) {
                    row.put("icon", "icon_duihuan");
                    row.put("name", "分红池");
                }
                if (i == 1) {
                    row.put("icon", "icon_my_tuandui");
                    row.put("name", "我的团队");
                }
                if (i == 2) {
                    row.put("icon", "icon_fabu");
                    row.put("name", "我的发布");
                }
                if (i == 3) {
                    row.put("icon", "icon_my_help");
                    row.put("name", "用户反馈");
                    // The UUID is read when the menu is built, so a later UUID change does not
                    // reach these links.
                    row.put("url","https://app.sample-host.example/Webapp/My/setting2/type/feed/os/android/uuid/"+UserBean.instance.getUuId());
                }
                if (i == 4) {
                    row.put("icon", "icon_my_xieyi");
                    row.put("name", "用户协议");
                    row.put("url", "https://app.sample-host.example/Webapp/My/setting2/type/yhxy/os/android/uuid/" + UserBean.instance.getUuId());
                }
                if (i == 5) {
                    row.put("icon", "icon_my_ys");
                    row.put("name", "隐私政策");
                    row.put("url","https://app.sample-host.example/Webapp/My/setting2/type/yszc/os/android/uuid/"+UserBean.instance.getUuId());
                }

                this.menuItems.add(row);
            }
            //绑定listview

            this.listView = (MyListView) rootView.findViewById(R.id.listview);
            this.adapter = new MyListAdapter(this.context);
            this.listView.setDivider(null);
            this.listView.setAdapter(adapter);
            // Positions 0, 1 and 2 open native screens. Any other position falls through to Webapp
            // with that row's url, which with the rows built above means positions 3 and 4.
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent =null;
                    if (position == 0) {
                        intent = new Intent(MyInfoFragment.this.context, PoolHb.class);
                        startActivity(intent);
                        return;
                    }
                    if (position == 110) {
                        intent = new Intent(MyInfoFragment.this.context, MyGoods.class);
                        startActivity(intent);
                        return;
                    }
                    if (position == 1) {
                        intent = new Intent(MyInfoFragment.this.context, MyTuandui.class);
                        startActivity(intent);
                        return;
                    }
                    if (position == 2) {
                        intent = new Intent(MyInfoFragment.this.context, MyFabu.class);
                        startActivity(intent);
                        return;
                    }

                    // The position indexes menuItems directly; this works because the adapter is
                    // given this same list in the same order.
                    HashMap<String, Object> info = menuItems.get(position);
                    Intent i =new Intent(MyInfoFragment.this.context, Webapp.class);
                    i.putExtra("url", info.get("url").toString());
                    startActivity(i);

                }
            });
            // Items are set after every row exists, so the first layout shows all five.
            this.adapter.setItems(this.menuItems);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so context and cache are ready when bindViews and the polling
        // reply use them.
        super.onAttach(context);
        this.context = context;
        cache = CacheStore.getInstance(context);
        // bindViews and loadNumInfo read UserBean.instance; when it is null, a new UserBean runs
        // initInstance here, before either is reached.
        if (UserBean.instance == null) {
            this.userSession = new UserBean();
            this.userSession.initInstance();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root are not applied; the
        // fragment manager adds the returned view to the container.
        this.rootView = inflater.inflate(R.layout.act_frag_myinfo, null);
        bindViews(this.rootView);
        return this.rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("----", "onHiddenChanged:1 ");
        // Only logs: hiding or showing the fragment neither starts nor stops polling, which keeps
        // running while hidden.
        if (!hidden) {
            Log.e("----", "onHiddenChanged:2 ");
        }

    }


    /**
     * Holds the fragment only weakly, so a queued message cannot keep it alive; once the reference
     * is cleared, handleMessage does nothing.
     */
    public static class RefreshHandler extends Handler {
        public final WeakReference<MyInfoFragment> fragmentReference;

        public RefreshHandler(MyInfoFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            MyInfoFragment fragment = this.fragmentReference.get();
            if (fragment != null) {
                // The static flag is read and then cleared, so the first message gets true and
                // later ones get false, for any instance.
                fragment.handleRefresh(message, MyInfoFragment.isFirstRun());
                MyInfoFragment.setFirstRun(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued refreshTask so the queue starts no further poll.
        if (handler != null) handler.removeCallbacks(refreshTask);
    }
}
