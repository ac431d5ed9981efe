/*
 * Shows a paged team list from the user/getTuanList endpoint, with pull-to-refresh and load-more.
 * requestTuanList posts limit, offset and topmid, parses the JSON array reply into pendingList,
 * and signals TuanduiHandler with message 1 when offset is 0 or message 2 otherwise. The handler
 * hands the message to handleLoadResult on the looper that built the activity. There, message 1
 * replaces dataList with pendingList and message 2 appends it; the adapter is then notified and
 * the matching refresh or load-more indicator is stopped. Tapping a row restarts paging at offset
 * 0 for that member's id, and load-more keeps the last topmid.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.tools.RoundedImageView;
import com.ixvenor.wzb.widget.MyListView;

import app.reward.ImageLoader;
import app.reward.RequestBuilder;
import d.o.a.adapter.swipe.SecondSwipeLayoutManager;
import d.o.a.model.AppConfig;
import app.net.http.client.callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class MyTuandui extends ConnectionManager {
	
	public XRefreshView refreshView;
	public MyListView listView;

	public Context context;
	public TuanduiAdapter adapter ; 
	/**
	 * Paging window sent with each request. onRefresh and row taps reset offset to 0, and each
	 * load-more adds 20, so the third page asks for offset 40 with limit 20.
	 */
	public int limit = 20, offset = 0;
	/**
	 * Static, so every instance of this activity shares it. Each handled response sets it true and
	 * the handler sets it false after each message; handleLoadResult acts only while it is true.
	 */
	public static boolean dataReady = true; 
	/**
	 * Rows the adapter shows. Only handleLoadResult fills it in this class, and after setData the
	 * adapter holds this same list object.
	 */
	public ArrayList<HashMap<String,Object>> dataList = new ArrayList<HashMap<String,Object>>();
	/**
	 * Last page parsed from the server, held until handleLoadResult copies it into dataList and
	 * clears it; the callback replaces this list object with the parser's result.
	 */
	public ArrayList<HashMap<String, Object>> pendingList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Built in a field initializer, so it is bound to the looper of the thread that constructs the
	 * activity.
	 */
	public final TuanduiHandler handler = new TuanduiHandler(this);
    
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_tuandui_list);
		 context = this;
		 Intent intent = this.getIntent();	
     	 if (!intent.equals(null)) {
      		  Bundle bundle = intent.getExtras();
    		  if(bundle!=null){
				  if(bundle.containsKey("info")) {
					 HashMap map=(HashMap) bundle.getSerializable("info");
				  }
			  }
	     }
		 initViews();
	}
    
    
    @Override
    public void onResume(){
    	super.onResume();
		Log.i("----","----planlistfragment==");
	}
    //处理接收的消息
	public void handleLoadResult(Message message,boolean ready) {
		if ( message.what == 1 && ready == true) {
			// 第1次获取数据时
			dataList.clear();
			dataList.addAll(pendingList);
			adapter.setData(dataList);
			adapter.notifyDataSetChanged();
			
			// addAll has already copied the rows into dataList, so clearing the pending page here
			// does not empty the list on screen.
			pendingList.clear();
			refreshView.stopRefresh();
			
		} else if (message.what ==2 && ready == true) {
			// 当加载更多时
			if ( pendingList.size() != 0) {
				// 后续的时候就一页页累加了
				dataList.addAll(pendingList);
				pendingList.clear();
			}
			// Runs even when nothing was appended, so an empty page still stops the load-more
			// indicator and leaves the list unchanged.
			adapter.setData(dataList);
			adapter.notifyDataSetChanged();

			refreshView.stopLoadMore();
		}
		Log.i("----","----dataList333=="+dataList.toString());
	}
	
	
	public final void initViews() {
		 	/////显示头部标题和左边返回按钮
			TextView titleTextView = (TextView) findViewById(R.id.header_title);
			titleTextView.setText("我的团队");
			Button headerLeftBtn = (Button) findViewById(R.id.header_left_btn);
			headerLeftBtn.setVisibility(View.VISIBLE);
			headerLeftBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish(); 
				}
			});
			
			
			refreshView = (XRefreshView) findViewById(R.id.custom_view);
			// 刷新允许范围
			refreshView.setPullLoadEnable(true);
			// 静止的时间
			refreshView.setPinnedTime(500);
			// 自动加载更多,false滑动到底部才自动刷新
			refreshView.setAutoLoadMore(false);

			// 是否允许左右滑动
			refreshView.setMoveForHorizontal(true);
			refreshView.setScrollBackDuration(300);
			refreshView
					.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
						@Override
						public void onRefresh(boolean isRefresh) {
							offset = 0;
							limit = 20;
							requestTuanList("");

						}

						@Override
						public void onLoadMore(boolean isLoadMore) {
							// Advances by a fixed 20 rather than by limit. Passing the stored
							// topmid continues the same member's team instead of switching back to
							// the default list.
							offset = offset + 20;
							requestTuanList(topmid);

						}
					});

			refreshView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("----", "----click222");
					SecondSwipeLayoutManager.getInstance().closeOpenLayout();
				}
			});

			// 加载listview
			listView = (MyListView) findViewById(R.id.listview);
	        adapter = new  TuanduiAdapter(context); 
			
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Log.i("positionpositionpositionposition.toString()",""+position);
					// Position indexes dataList directly. The member's id becomes the new topmid
					// and offset returns to 0, so the reply arrives as message 1 and replaces the
					// whole list.
					HashMap<String, Object> member = dataList.get(position);
					offset = 0;
					limit = 20;
					requestTuanList(""+ member.get("id").toString());
				}
			});
	        
			listView.setDivider(null);
			listView.setAdapter(adapter);
			//加载第一页
			 requestTuanList("");
			
	}
	  /** The member whose team is listed, "" for the user's own; load-more keeps to it. */
	  public String topmid = "";
	  /**
	   * Stores topmid before posting so a later load-more reuses it. For the third page of member
	   * 15 the body is {"limit":20,"offset":40,"topmid":"15"}.
	   */
	  public final void requestTuanList(String topmid) {
	        this.topmid = topmid;
	        try {
	            JSONStringer postJson = new JSONStringer();
	           
	            postJson.object();
	            postJson.key("limit").value(limit)
	                .key("offset").value(offset)
	                .key("topmid").value(topmid);
	            
	                postJson.endObject();
	            Log.i("mJson2.toString()", postJson.toString());
	            postToMainUrl(postJson.toString(), "user/getTuanList", new HttpCallback() {
	                @Override
	                public void onResponse(String response) {
	                	// AppConfig.isError and getResult are read only after parseLoginResponse
	                	// has handled this response.
	                	parseLoginResponse(response,"user/getTuanList");	
	                	if (loadingDialog != null) {
		                	if(loadingDialog.isShowing()){
		                		loadingDialog.dismiss();
		                	}
		                }
	                    Log.i("response", response);
	                    if(!AppConfig.isError()){
		                   try {
		                	   if(!AppConfig.getResult().equals(null)){
		                		   try {
		                			   pendingList.clear();
		                			   // The array is parsed from the raw response string. On a
		                			   // JSONException pendingList stays empty after the clear
		                			   // above, and a message is still sent, so a refresh then
		                			   // shows an empty list.
		                			   JSONArray memberArray = new JSONArray(response);
		                			   pendingList= parseJsonArray(memberArray); 
		                		   } catch (JSONException e1) {
		                			   e1.printStackTrace();
		                		   }
		                	   }
		                   } catch (Exception e) {
		                	   Log.e("getAll", e.toString());
		                   }
		                   // Set before sending so the handler's check sees true for this reply.
		                   // The message number depends on offset at reply time: 1 for 0, 2 for
		                   // anything else.
		                   dataReady = true;
		                   // 刷新界面
		                   if (offset == 0) {
		                	   // 初始或刷新正常
		                	   handler.sendEmptyMessage(1);
		                   } else {
		                	   // 加载更多正常
		                	   handler.sendEmptyMessage(2);
		                   }
	                    }
	                	
	                }
	            });

	        } catch (JSONException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	        }

			

	  }
     
// 团队列表的Adapter
public class TuanduiAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<HashMap<String, Object>> data;
	
	/**
	 * Keeps the caller's list reference, so later changes to dataList appear after
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<HashMap<String,Object>> data) {
		this.data = data;
	}
	

	public TuanduiAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		// Stays 0 until setData is first called.
		if (data == null)
		 return 0;
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if (convertView == null) {
		       convertView = View.inflate(context, R.layout.act_my_tuandui_list_item, null);
		 }
			HashMap<String, Object> item = data.get(position);
			TextView nameText =(TextView)convertView.findViewById(R.id.realname);
			TextView loginText = (TextView)convertView.findViewById(R.id.depart_name);
			TextView gongxianText = (TextView) convertView.findViewById(R.id.status_name);
			RoundedImageView avatarView = (RoundedImageView) convertView.findViewById(R.id.avator);
			
			// An avatar is requested only when the string is longer than 8 characters; a shorter
			// value leaves the image view as it was.
			if (!item.get("avator").toString().equals("")&&item.get("avator").toString().length()>8) {
				RequestBuilder<Drawable> request = ImageLoader.with(MyTuandui.this.context).load(item.get("avator").toString());
				request.placeholder(R.mipmap.ic_launcher);
				request.into(avatarView);
			}
			// Nickname and id are joined with no separator, so nickname "Tom" with id 15 shows
			// "Tom15".
			nameText.setText(item.get("nickname").toString()+ item.get("id").toString());
			loginText.setText("登录:"+ item.get("login_date").toString());
			gongxianText.setText(""+ item.get("num_gongxian").toString());
			
		return convertView;
	}

	
}
	
	//消息处理器
	public static class TuanduiHandler extends Handler {
		/**
		 * Held weakly so a queued message does not keep a finished activity in memory. Once the
		 * activity is collected, messages are dropped and dataReady is left as it was.
		 */
		public final WeakReference<MyTuandui> activityRef;
		   
		public TuanduiHandler(MyTuandui activity) {
			activityRef = new WeakReference<MyTuandui>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MyTuandui activity = activityRef.get();
			if(activity != null){
				activity.handleLoadResult(msg,dataReady);
				// Cleared after each delivery, so a message handled without a fresh response in
				// between is ignored by handleLoadResult.
				dataReady = false;
			}
		}
	
	}

}
