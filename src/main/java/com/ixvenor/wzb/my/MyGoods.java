/*
 * Shows a paged list fetched from the user/getgoodslist endpoint, with pull-down refresh and
 * pull-up load-more; each row shows three text fields. initViews wires the views and starts the
 * first fetch. The callback of loadGoodsList parses the reply into newDataList, raises the static
 * needsRefresh flag and sends message 1 for offset 0 or 2 otherwise. GoodsHandler then calls
 * updateList, which replaces or extends dataList and hands it to the adapter, and clears the flag.
 * Rows have no tap handler.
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

import app.net.http.client.callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 我的兑换列表
 *
 */
public class MyGoods extends ConnectionManager {
	public Context context;
	public MyListView listView;
	public GoodsAdapter adapter;
	/**
	 * Static, so one flag is shared by every MyGoods instance. The response callback sets it and
	 * GoodsHandler reads then clears it.
	 */
	public static boolean needsRefresh = true;
	/**
	 * Built with the no-argument Handler constructor, so updates run on the Looper of the thread
	 * that constructs this object.
	 */
	public final GoodsHandler handler = new GoodsHandler(this);
	/**
	 * Replaced by 20 in initViews and onRefresh before each request they start.
	 */
	public int pageSize=10;
	/**
	 * Row offset of the next request. 0 selects message 1 (replace); anything else selects message
	 * 2 (append).
	 */
	public int pageOffset=0;
	public XRefreshView refreshView;
	public ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Rows from the latest reply, held until updateList moves them into dataList.
	 */
	public ArrayList<HashMap<String, Object>> newDataList = new ArrayList<HashMap<String, Object>>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_my_goods_list);		
		context=this;		
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("----","----planlistfragment==");
	}
	
    /**
     * 创建handler
     */
    public static class GoodsHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the MyGoods instance reachable. Messages
         * arriving after it is collected are dropped.
         */
        public final WeakReference<MyGoods> activityRef;

        public GoodsHandler(MyGoods activity) {
            activityRef = new WeakReference<MyGoods>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyGoods activity = activityRef.get();
            if (activity != null) {
                // The flag is read before it is cleared, so only a message sent after a fresh
                // reply is applied.
                activity.updateList(msg,isNeedsRefresh());
                setNeedsRefresh(false);
            }
        }
    }

    public static boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public static boolean setNeedsRefresh(boolean needsRefresh) {
        MyGoods.needsRefresh = needsRefresh;
        return needsRefresh;
    }
    
    //更新list
    public void updateList(Message msg, boolean needsRefresh) {
    	
    	// Message 1 replaces the shown rows with the first page and ends the pull-down refresh
    	// state.
    	if (msg.what==1 && needsRefresh) { 	//首次
    		dataList.clear();
    		dataList.addAll(newDataList);
    		adapter.setData(dataList);
    		adapter.notifyDataSetChanged();
    		newDataList.clear(); //清空
            refreshView.stopRefresh();
    	}else if (msg.what==2 && needsRefresh) { 		
        if (newDataList.size()!=0) {
    			dataList.addAll(newDataList);
    			newDataList.clear();
    		}
    		adapter.setData(dataList);
    		adapter.notifyDataSetChanged();
            refreshView.stopLoadMore();
    	}

    	Log.i("----","----dataList333=="+dataList.toString());
    }
	
	
	//加载数据
	public final void loadGoodsList(){
		JSONStringer postJson;
		try {
			postJson = new JSONStringer();
    	    postJson.object();
    		// The first body is {"limit":20,"offset":0}. Unlike the posts list, it carries no ismy
    		// key.
    		postJson.key("limit").value(pageSize);
    		postJson.key("offset").value(pageOffset);
    		postJson.endObject();
    		
    	    Log.i("mJson2.toString()",postJson.toString());
    	    
			postToMainUrl(postJson.toString(), "user/getgoodslist", new HttpCallback(){
	    		@Override
	            public void onResponse(String response) {	
	            	if(loadingDialog != null && loadingDialog.isShowing()){
	            		loadingDialog.dismiss();
	            	}
	            	Log.i("response", response);	
	        		try {
						// Cleared first, so an unparsable reply yields an empty page: the list is
						// emptied on message 1, and nothing is added on message 2.
						newDataList.clear();
						
		    	    	JSONArray jsonArray = new JSONArray(response);
		    	    	newDataList = parseJsonArray(jsonArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}

	            	// Raised before the message is sent, so the handler applies the rows just
	            	// parsed.
	            	setNeedsRefresh(true);
	                if (pageOffset == 0) {
			 			handler.sendEmptyMessage(1);
			 		}else{
			 			handler.sendEmptyMessage(2);
			 		}
	            	
	            }	           
	    	});
    	
		} catch (JSONException e1) {
			e1.printStackTrace();
		}catch (Exception e) {
        }	
	}
	
	
	public final void initViews() {
		ViewHelper.init();
		
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText("我的兑换");
		
		Button backBtn = (Button) findViewById(R.id.header_left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (MyListView)findViewById(R.id.listview); 
		adapter = new GoodsAdapter(context); 
		
		listView.setDivider(null);
		listView.setAdapter(adapter); 
	

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// A finger-driven scroll closes any row left swiped open.
				if (scrollState ==SCROLL_STATE_TOUCH_SCROLL) {
					Log.i("----","----click1");
					SecondSwipeLayoutManager.getInstance().closeOpenLayout();
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				

			}
		});
		
		refreshView = (XRefreshView) findViewById(R.id.custom_view);
      // 设置是否可以上拉加载
      refreshView.setPullLoadEnable(true);
      refreshView.setPinnedTime(500);
      refreshView.setAutoLoadMore(false);
      refreshView.setMoveForHorizontal(true);
      	refreshView.setScrollBackDuration(300);

  			refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

  				/**下拉刷新**/
  				@Override
  				public void onRefresh(boolean isPullDown) {
  					// Pull-down goes back to offset 0, so its reply replaces the list.
  					pageOffset=0;
  					pageSize=20;
  					MyGoods.this.loadGoodsList();
  				}

  				/**上拉加载**/
  				@Override
  				public void onLoadMore(boolean isSilence) {
  					// Steps by the 20-row page size, so requests continue after the rows already
  					// loaded.
  					pageOffset += 20;
  					MyGoods.this.loadGoodsList();
  				}
  			});
      refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Log.i("----","----click222");
					SecondSwipeLayoutManager.getInstance().closeOpenLayout();
			}
		});
	   // The initial fetch asks for the first 20 rows.
	   pageOffset = 0;
       pageSize = 20;

		loadGoodsList();
		
	}
	
	public class GoodsAdapter extends BaseAdapter {
		public Context context;
		/**
		 * Stays null until the first reply is applied; getCount then reports 0.
		 */
		public ArrayList<HashMap<String, Object>> data;

		public GoodsAdapter(Context context) {
			this.context = context;		
		}
		
		public void setData(ArrayList<HashMap<String, Object>> list) {
			this.data = list;			
		}
		
		public int getCount() {
			if (data == null) {
				return 0;
			}
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reuses a recycled row when one is offered; all three texts are overwritten below.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.act_my_money_list_item, null);
			}
			HashMap<String, Object> item = data.get(position);
			
			TextView name1 = (TextView) convertView.findViewById(R.id.name1);	
			TextView name2 = (TextView) convertView.findViewById(R.id.name2);

			TextView name3 = (TextView) convertView.findViewById(R.id.name3);			
			
			// Concatenating with "" turns any value into text, so numbers display directly and a
			// missing key shows as null.
			name1.setText(""+item.get("name1"));

			name2.setText(""+item.get("name2"));

			name3.setText(""+item.get("name3"));
			
			convertView.setTag(position);

			return convertView;
		}
		
	}

}
