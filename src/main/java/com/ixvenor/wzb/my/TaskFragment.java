/*
 * Shows two lists of reward tasks plus the user's counters, and starts a rewarded ad when the user
 * taps a task that is open. onResume calls loadUserInfo, which posts to "user/getgongxian", fills
 * the counter views and then calls loadTaskList. loadTaskList posts to "task/getinfo" and stores
 * "list", "list2" and the "bindwx" flag. It then sends message 1 or 2 to TaskHandler, which calls
 * refreshUi to push the data into the two adapters. The three click handlers share one static
 * 3-second debounce. When WeChat is not bound, a tap sends an authorization request instead of
 * opening a task.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.MspApp;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.reward.core.LoadingDialog;
import app.reward.RewardAdManager;
import d.o.a.json.JsonUtils;
import d.o.a.model.UserBean;
import d.o.a.player.VideoPlayerListener;
import app.net.http.client.callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TaskFragment extends Fragment {
    /**
     * Built in the constructor, so it uses the looper of the thread that creates the fragment;
     * loadTaskList sends it message 1 or 2 after each task-list response.
     */
    public final TaskHandler handler;  //刷新列表ui的handler
    /**
     * Static, so the 3-second debounce is shared by all three click listeners and by every
     * instance of this fragment.
     */
    public static long lastClickTime;
    public static long getLastClickTime(){
        return lastClickTime;
    }
    public static long setLastClickTime(long time){
        lastClickTime = time;
        return lastClickTime;
    }
    /**
     * Set true by each task-list response just before it sends a message, and cleared by
     * TaskHandler after refreshUi, so a message only changes the lists when a fresh response came
     * before it.
     */
    public static boolean canRefresh = true;  //是否允许刷新数据

    public static boolean isCanRefresh(){
        return canRefresh;
    }

    public static boolean setCanRefresh(boolean status){
        canRefresh = status;
        return canRefresh;
    }

    public Context context;
    public HashMap<String, Object> userInfo = new HashMap<>();                                             //当前用户信息
    /**
     * refreshUi hands this same list object to taskAdapter, so it is refilled in place and the
     * adapter keeps its reference to it.
     */
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();                   //当前显示数据
    public ArrayList<HashMap<String, Object>> newDataList = new ArrayList<>();                            //上拉刷新的最近数据
    /**
     * Replaced by a new list on each successful task-list response; the first list's click handler
     * looks up tasks here by row position.
     */
    public ArrayList<HashMap<String, Object>> taskList = new ArrayList<HashMap<String, Object>>();  //加载的task_list对象数据
    public ArrayList<HashMap<String, Object>> taskList2 = new ArrayList<HashMap<String, Object>>();  //加载的task_list2对象数据
    public static ConnectionManager connectionManager = new ConnectionManager();
    public MyListView taskListView;
    public TaskAdapter taskAdapter;
    public MyListView secondTaskListView;
    public TaskAdapter secondTaskAdapter;
    public UserBean config;
    public View rootView;
    /**
     * The defaults are 10 and 0, but initViews sets limit to 20 and offset to 0 before onResume
     * starts any request; offset 0 makes loadTaskList send message 1.
     */
    public int limit = 10;
    public int offset = 0;
    public LoadingDialog progressDialog;

    public TaskFragment(){
        handler = new TaskHandler(this);
    }

    /**
     * Holds the fragment only through a WeakReference, so messages left in the queue do not keep a
     * destroyed fragment alive; a message that arrives after it is collected is dropped.
     */
    public static class TaskHandler extends Handler {
        public final WeakReference<TaskFragment> fragmentRef;
        public TaskHandler(TaskFragment fragment){
            fragmentRef = new WeakReference<TaskFragment>(fragment);
        }

        public void handleMessage(Message msg){
            TaskFragment fragment = fragmentRef.get();
            if(fragment != null){
                switch (msg.what){
                    case 1:
                    case 2:
                        // The current flag is passed in and then cleared, so a second message with
                        // no new response in between reaches refreshUi with false and changes
                        // nothing.
                        fragment.refreshUi(msg,TaskFragment.isCanRefresh());
                        TaskFragment.setCanRefresh(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing unless flag is true. Message 1 replaces the first list and rebinds the second;
     * message 2 appends newDataList to the first list and leaves the second alone.
     */
    public void refreshUi(Message msg, boolean flag){
        if(msg.what == 1 && flag){
            // Clear-and-add instead of reassigning dataList, because taskAdapter may already hold
            // this list object.
            dataList.clear();
            dataList.addAll(taskList);

            taskAdapter.setItems(dataList);
            taskAdapter.notifyDataSetChanged();
            // taskList2 is a new object after every response, so setItems must be called again
            // each time or the adapter would keep showing the old list.
            secondTaskAdapter.setItems(taskList2);
            secondTaskAdapter.notifyDataSetChanged();
            Log.i("----dataList:",""+dataList.toString());
            newDataList.clear();
        }else if(msg.what == 2 && flag){
            // Only appends when there is something pending; the adapter is refreshed either way.
            if(newDataList.size()!=0){

                    dataList.addAll(newDataList);
                    newDataList.clear();
            }
            taskAdapter.setItems(dataList);
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because initViews, loadAd and both adapters need a context, and onAttach
        // runs before onCreateView.
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the result is kept in rootView, which the later network
        // callbacks use to find views and to post work to the UI thread.
        rootView = inflater.inflate(R.layout.act_my_task, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded here because onResume can run again after the view exists; it then calls
        // loadUserInfo, which starts the load chain that ends in refreshUi.
        TextView goldText = rootView.findViewById(R.id.item_mygold_num);
        if (null != goldText){
            goldText.setText(""+UserBean.instance.getPageIndex());
        }

        loadUserInfo();
    }

    public final void initViews(View root) {
        // Runs first so the reward ad manager is set up before any click can ask it for an ad.
        loadAd();

        TextView goldText = root.findViewById(R.id.item_mygold_num);
        goldText.setText(""+UserBean.instance.getPageIndex());

        root.findViewById(R.id.go_doiu_duihuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, DouDuihuan.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        taskListView = (MyListView) root.findViewById(R.id.listview);
        taskAdapter = new TaskAdapter(context);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("----","---:1111");

                long currentTime = System.currentTimeMillis();
                // Example: a tap at 1000 ms sets lastClickTime; a tap at 3500 ms (gap 2500) is
                // ignored; a tap at 4001 ms (gap 3001) goes through and becomes the new mark.
                if (currentTime - lastClickTime <= 3000) {
                    return;
                }
                lastClickTime = currentTime;
                // The bind flag comes from the last task-list response; while it is "no", tapping
                // any task only starts authorization.
                if(UserBean.instance.getBindWx().equals("no")){
                    // 未绑定微信时发起微信授权登录
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";// 用于获取个人信息
                    req.state = "none";
                    MspApp.getInstance().getWxApi().sendReq(req);
                }else{
                    // The row position is used as an index into taskList, so the rows must line up
                    // with that list; the map needs an "id" entry.
                    HashMap task = taskList.get(position);
                    if((""+task.get("status")).equals("go")){
                        // Dismissed again in onStateInfo, onVideoPaused and onVideoReset.
                        progressDialog = LoadingDialog.show(context, "", true, true, null);
                        RewardAdManager.getInstance().loadAndShowReward("any", ""+task.get("id").toString());
                    }
                }
            }
        });
        taskListView.setDivider(null);
        taskListView.setAdapter(taskAdapter);


        secondTaskListView = (MyListView) root.findViewById(R.id.listview2);
        secondTaskAdapter = new TaskAdapter(context);
        secondTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("----","---:1111");

                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime <= 3000) {
                    return;
                }
                lastClickTime = currentTime;
                if(UserBean.instance.getBindWx().equals("no")){
                    // 未绑定微信时发起微信授权登录
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";// 用于获取个人信息
                    req.state = "none";
                    MspApp.getInstance().getWxApi().sendReq(req);
                }else{
                    // Same as the first list, but positions index taskList2, which
                    // secondTaskAdapter shows directly.
                    HashMap task = taskList2.get(position);
                    if((""+task.get("status")).equals("go")){
                        // No comment marks this dialog; like the first list, it is dismissed again
                        // by the ad listener callbacks.
                        progressDialog = LoadingDialog.show(context, "", true, true, null);
                        RewardAdManager.getInstance().loadAndShowReward("any", ""+task.get("id").toString());
                    }
                }
            }
        });
        secondTaskListView.setDivider(null);
        secondTaskListView.setAdapter(secondTaskAdapter);

        // The video button uses the same debounce and bind check, but it shows no loading dialog
        // and requests a fixed ad instead of a task.
        View video = root.findViewById(R.id.btn_video);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime <= 3000) {
                    return;
                }
                lastClickTime = currentTime;
                if(UserBean.instance.getBindWx().equals("no")){
                    // 未绑定微信时发起微信授权登录
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";// 用于获取个人信息
                    req.state = "none";
                    MspApp.getInstance().getWxApi().sendReq(req);
                }else{
                    RewardAdManager.getInstance().loadAndShowReward("big","20");
                }
            }
        });
        offset=0;
        // This overrides the field default of 10, so each task-list request carries limit 20.
        limit=20;
        Log.i("----","---2");
    }

    public void loadAd(){
        Log.e("----","loadAd");
        // init takes the user's id first; initReward then registers one listener with the hosting
        // activity, and every ad this screen requests reports back to that listener.
        RewardAdManager.getInstance().init(context, UserBean.instance.getUuId());

        RewardAdManager.getInstance().initReward(getActivity(), new VideoPlayerListener() {
            @Override
            public void onVideoPlayStart() {
                Log.e("----","视频onVideoPlayStart.");
            }

            @Override
            public void onVideoPlayComplete() {
                Log.e("----","视频onVideoPlayComplete.");
            }

            @Override
            public void onError(String s) {
                String changeSceneJsUrl = "cc.director.emit(\"DownloadStart\",{\"name\":\""+s+"\"});";
            }

            @Override
            public void onStateInfo(HashMap hashMap) {
                Log.e("----","onReward.");
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                loadUserInfo();
                long currentTime = System.currentTimeMillis();
                // Example: a callback at 0 ms sets lastRewardTime; another at 5000 ms returns here
                // before updating it; one at 10001 ms passes and moves the mark. The reload above
                // has already run in both cases.
                if (currentTime - lastRewardTime <= 10000) {
                    return;
                }
                Log.e("----","onReward2.");
                lastRewardTime = currentTime;

            }

            @Override
            public void onSourceChanged(String s) {
                // This callback and the two below it also close the loading dialog, so it does not
                // stay open when no reward callback arrives.
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Log.e("----","视频onAdFailed:"+s);
            }

            @Override
            public void onProgress(long time) {
                Log.e("----","视频onAdClick.");
            }

            @Override
            public void onVideoPaused() {
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Log.e("----","视频onLandingPageOpen.");
            }

            @Override
            public void onVideoReset() {
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Log.e("----","视频onLandingPageClose.");
            }

            @Override
            public void onQualityChanged(String s) {
                String changeSceneJsUrl = "cc.director.emit(\"DownloadFinished\",{\"name\":\""+s+"\"});";
            }

            @Override
            public void onCoverChanged(String s) {
                String changeSceneJsUrl = "cc.director.emit(\"DownloadFaild\",{\"name\":\""+s+"\"});";
            }
        });
    }

    /**
     * Read and written only by onStateInfo for its 10-second window; it starts at 0, so the first
     * callback always passes.
     */
    public long lastRewardTime;

    /**
     * Draws one task per row from a list of maps; it reads the "status", "name" and "prize" keys.
     */
    public class TaskAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater;
        public ArrayList<HashMap<String, Object>> items;

        public TaskAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setItems(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Shows zero rows until refreshUi first calls setItems.
            return (items!=null?items.size():0);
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

            HashMap item = items.get(position);
            if (convertView == null) {
                // A recycled row view is reused, and every field is set again below, so no stale
                // text stays from an earlier row.
                convertView = inflater.inflate(R.layout.act_my_task_list_item, null);
            }
            ImageView unitIcon = convertView.findViewById(R.id.unit);
            TextView nameText = convertView.findViewById(R.id.name);
            TextView descText = convertView.findViewById(R.id.desc);
            Button statusBtn = convertView.findViewById(R.id.btn_status);


            unitIcon.setImageResource(R.drawable.renwu_coin);

            // A missing status becomes the string "null", which falls through to the last case
            // like any value that is not listed.
            String taskStatus = ""+item.get("status");
            String btnText = "";
            // "finish", "go" and "no" each get their own label; only "go" gets the active button
            // background, the same value the click handlers check before starting an ad.
            if(taskStatus.equals("finish")){
                btnText = "已完成";
                statusBtn.setText(btnText);
                statusBtn.setBackgroundResource(R.drawable.rounded_btn_task_unable);
            }else if(taskStatus.equals("go")){
                btnText = "去看看";
                statusBtn.setText(btnText);
                statusBtn.setBackgroundResource(R.drawable.rounded_btn_task_go);
            }else if(taskStatus.equals("no")){
                btnText = "未完成";
                statusBtn.setText(btnText);
                statusBtn.setBackgroundResource(R.drawable.rounded_btn_task_unable);
            }else{
                btnText = "明日再来";
                statusBtn.setText(btnText);
                statusBtn.setBackgroundResource(R.drawable.rounded_btn_task_unable);
            }

            nameText.setText(""+item.get("name"));
            // Shows the reward as "+" followed by the "prize" value and a label; a missing prize
            // shows as "null".
            descText.setText("+"+item.get("prize")+"贡献值");
            convertView.setTag(position);
            return convertView;
        }
    }

    //从服务器加载个人信息，更新列表
    public final void loadUserInfo() {
        // The request body is the JSON object {"ismy":1}.
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("ismy").value(1L);
            postJson.endObject();
            connectionManager.postToMainUrl(postJson.toString(), "user/getgongxian", new HttpCallback() {
                @Override
                public void onResponse(String response) {
                    Log.e("----","vvvvvvv:"+response);
                    try {
                        JSONObject reply = new JSONObject(response);
                        // Replaces the whole map; the exchange button passes this map to
                        // DouDuihuan, so it sends whatever the last response held.
                        userInfo = JsonUtils.parseObject(reply);
                        // The view updates are posted through rootView so they run on the UI
                        // thread; the response must contain num_gongxian, num_gold and num_dou.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                TextView gongxianText = rootView.findViewById(R.id.item_gongxian_num);
                                gongxianText.setText(""+userInfo.get("num_gongxian").toString());
                                TextView goldText = rootView.findViewById(R.id.item_mygold_num);
                                goldText.setText(""+userInfo.get("num_gold").toString());
                                TextView douText = rootView.findViewById(R.id.item_dou_num);
                                douText.setText(""+userInfo.get("num_dou").toString());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called outside the try, so the task list still loads when the user-info
                    // reply fails to parse.
                    loadTaskList();
                }
            });
        } catch (JSONException e) {
            Log.e("----","rrr:77777");
            e.printStackTrace();
        } catch (Exception e){
            Log.e("----","rrr:88888");
        }
    }

    /**
     * Posts the paging values and stores the two lists and the bind flag from the reply. It then
     * always sends a message, even when parsing fails.
     */
    public final void loadTaskList() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("limit").value(this.limit);
            postJson.key("offset").value(this.offset);
            postJson.endObject();
            Log.e("----mJson2.toString()",postJson.toString());
            connectionManager.postToMainUrl(postJson.toString(), "task/getinfo", new HttpCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject reply = new JSONObject(response);
                        // These steps run in order: if "list" parses but "list2" or "bindwx" is
                        // missing, taskList is updated while taskList2 and the bind flag keep
                        // their old values.
                        taskList = JsonUtils.parseArray(reply.getJSONArray("list"));
                        taskList2 = JsonUtils.parseArray(reply.getJSONArray("list2"));
                        String bindWx=reply.getString("bindwx");
                        UserBean.instance.setBindWx(bindWx);
                    } catch (Exception e) {
                        Log.e("getAll",e.toString());
                    }
                    // Set before the message is sent, so the handler sees true when it runs.
                    TaskFragment.setCanRefresh(true);
                    if(TaskFragment.this.offset==0){
                        handler.sendEmptyMessage(1);
                    }else{
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }
}
