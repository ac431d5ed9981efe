/*
 * Shows a paged list of posts fetched from the fabu/getlist endpoint with ismy set to yes, with
 * pull-down refresh, pull-up load-more, and FabuDetail opening on tap. initViews wires the views
 * and starts the first fetch. The callback of loadFabuList parses the reply into newDataList,
 * raises the static needsRefresh flag and sends message 1 for the first page or 2 for later pages.
 * FabuHandler then calls updateList, which replaces or extends dataList, and clears the flag. The
 * adapter holds the same dataList reference, so list positions index straight into dataList.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.djtx.gold.R;
import com.ixvenor.wzb.home.FabuDetail;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import app.reward.ImageLoader;
import app.reward.RequestBuilder;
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
 * 我的发布 列表
 *
 */
public class MyFabu extends ConnectionManager {
	public Context context;
	public MyListView listView;
	public FabuAdapter adapter;
	/**
	 * Static, so one flag is shared by every MyFabu instance. The response callback sets it,
	 * FabuHandler reads and clears it, and updateList ignores a message while it is false.
	 */
	public static boolean needsRefresh = true;
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs this object.
     */
    public final FabuHandler handler = new FabuHandler(this);
	/**
	 * initViews and onRefresh set this to 20 before every request they start, so 10 is not what
	 * gets sent.
	 */
	public int pageSize=10;
	/**
	 * Row offset of the next request. 0 means first page and makes the callback send message 1;
	 * any other value sends message 2.
	 */
	public int pageOffset=0;
	public XRefreshView refreshView;
	/**
	 * Rows currently shown. The adapter gets this same reference through setData, and onItemClick
	 * indexes it.
	 */
	public ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Rows parsed from the latest reply, held until updateList moves them into dataList.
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
    public static class FabuHandler extends Handler {
        /**
         * Weak, so a pending message does not keep the MyFabu instance reachable. Messages that
         * arrive after it is collected are dropped.
         */
        public final WeakReference<MyFabu> activityRef;

        public FabuHandler(MyFabu activity) {
            activityRef = new WeakReference<MyFabu>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyFabu activity = activityRef.get();
            if (activity != null) {
                // The flag is read before it is cleared, so a message is applied only if a reply
                // has raised the flag since the last handled message.
                activity.updateList(msg,isNeedsRefresh());
                setNeedsRefresh(false);
            }
        }
    }

    public static boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public static boolean setNeedsRefresh(boolean needsRefresh) {
        MyFabu.needsRefresh = needsRefresh;
        return needsRefresh;
    }

    //更新list
    public void updateList(Message msg, boolean needsRefresh) {
    	
    	// Message 1 (offset 0) replaces the shown rows with the fresh page and ends the pull-down
    	// refresh state.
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
	public final void loadFabuList(){
		JSONStringer postJson;
		try {
			postJson = new JSONStringer();
    	    postJson.object();
    		// With the values set in initViews, the first body is
    		// {"limit":20,"offset":0,"ismy":"yes"}. Each load-more keeps limit 20 and raises
    		// offset by 20.
    		postJson.key("limit").value(pageSize);
    		postJson.key("offset").value(pageOffset);
    		postJson.key("ismy").value("yes");
    		postJson.endObject();
    		
    	    Log.i("mJson2.toString()",postJson.toString());
    	    
			postToMainUrl(postJson.toString(), "fabu/getlist", new HttpCallback(){
	    		@Override
	            public void onResponse(String response) {	
	            	if(loadingDialog != null && loadingDialog.isShowing()){
	            		loadingDialog.dismiss();
	            	}
	            	Log.i("response", response);	
	        		try {
						// Cleared before parsing, so a reply that fails to parse yields no rows. A
						// first-page message then empties the list, and a load-more message
						// appends nothing.
						newDataList.clear();
						
		    	    	JSONArray jsonArray = new JSONArray(response);
		    	    	// This replaces the field with the parsed list instead of filling the old
		    	    	// one. updateList reads the field, so it sees the new list.
		    	    	newDataList = parseJsonArray(jsonArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}

	            	// Raised after parsing and before sending, so the handler applies the rows
	            	// just parsed.
	            	setNeedsRefresh(true);
	                // Replace versus append is chosen by the offset, not by which gesture started
	                // the request.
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
		title.setText("我的发布");
		
		Button backBtn = (Button) findViewById(R.id.header_left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (MyListView)findViewById(R.id.listview); 
		adapter = new FabuAdapter(context); 
		
		listView.setDivider(null);
		listView.setAdapter(adapter); 
	

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Any finger-driven scroll closes the row left swiped open, which is tracked by
				// the SecondSwipeLayoutManager singleton.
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
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps directly into dataList because the adapter's data is this same
				// list.
				HashMap<String, Object> item = dataList.get(position);
				Intent intent=new Intent();
				intent.setClass(MyFabu.this.context, FabuDetail.class);
				Bundle bundle=new Bundle();
				// The whole row map goes to FabuDetail as a Serializable under the key info.
				bundle.putSerializable("info", item);
				intent.putExtras(bundle);
				startActivity(intent);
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
  					// Pull-down resets to the first page, so the reply is sent as message 1 and
  					// replaces the list.
  					pageOffset=0;
  					pageSize=20;
  					MyFabu.this.loadFabuList();
  				}

  				/**上拉加载**/
  				@Override
  				public void onLoadMore(boolean isSilence) {
  					// Advances by 20, matching pageSize, so the next request starts right after
  					// the rows already loaded. Its reply is sent as message 2.
  					pageOffset += 20;
  					MyFabu.this.loadFabuList();
  				}
  			});
      refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Log.i("----","----click222");
					// Tapping the refresh container also closes any open swipe row.
					SecondSwipeLayoutManager.getInstance().closeOpenLayout();
			}
		});
	   // The initial fetch starts at the first page with 20 rows.
	   pageOffset = 0;
       pageSize = 20;

		loadFabuList();
		
	}
	
	public class FabuAdapter extends BaseAdapter {
		public Context context;
		/**
		 * Stays null until the first reply is applied; getCount reports that as 0 rows.
		 */
		public ArrayList<HashMap<String, Object>> data;

		public FabuAdapter(Context context) {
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
			// The position doubles as the row id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates only when no recycled row is offered. Otherwise the old row's views are
			// reused and overwritten below.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.act_frag_fabu_list_item, null);
			}
			HashMap<String, Object> item = data.get(position);
			
			TextView titleTextView = (TextView) convertView.findViewById(R.id.name);	
			ImageView imageView1 = (ImageView)convertView.findViewById(R.id.image1);
			ImageView imageView2 = (ImageView)convertView.findViewById(R.id.image2);
			ImageView imageView3 = (ImageView)convertView.findViewById(R.id.image3);

			TextView tdateTextView = (TextView) convertView.findViewById(R.id.tdate);			
			// A reused row shows only this post's pictures.
			for (ImageView image : new ImageView[]{imageView1, imageView2, imageView3}) {
				Glide.with(MyFabu.this.context).clear(image);
			}
			
			// Titles get a fixed [热门] prefix. The string concatenation shows a missing value as
			// the text null.
			titleTextView.setText("[热门]"+item.get("title"));

			tdateTextView.setText(""+item.get("tdate"));

			// Every item needs a non-null images value, because toString is called on it. It holds
			// one URL or several joined by |. For example, "a.jpg|b.jpg" splits to two URLs that
			// fill image1 and image2, and image3 stays cleared. "a.jpg|" splits to just one URL,
			// because split drops trailing empty strings.
			if (item.get("images").toString().contains("|")) {
				String[] imageUrls=item.get("images").toString().split("\\|");
				RequestBuilder<Drawable> requestBuilder = ImageLoader.with(MyFabu.this.context).load(imageUrls[0]);
				// The first picture is requested at 800x600; the second and third at 400x300.
				requestBuilder.override(800, 600);
				requestBuilder.into(imageView1);
				
				if (imageUrls.length>1) {
					RequestBuilder<Drawable> requestBuilder2 = ImageLoader.with(MyFabu.this.context).load(imageUrls[1]);
					requestBuilder2.override(400, 300);
					requestBuilder2.into(imageView2);
				}
				
				if (imageUrls.length>2) {
					RequestBuilder<Drawable> requestBuilder3 = ImageLoader.with(MyFabu.this.context).load(imageUrls[2]);
					requestBuilder3.override(400, 300);
					requestBuilder3.into(imageView3);
				}
				

			}else if (!item.get("images").toString().equals("")) {
				
				ImageLoader.with(MyFabu.this.context)
				.load(item.get("images").toString())
				.into(imageView1);
			}
			
			// Each row view is tagged with the position it is showing.
			convertView.setTag(position);

			return convertView;
		}
		
	}

}
