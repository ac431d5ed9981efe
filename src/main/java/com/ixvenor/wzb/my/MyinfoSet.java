/*
 * Shows and edits the signed-in member's profile as a fixed four-row list: avatar, mobile number,
 * real name and gender. Each onResume posts the user's sso_id to member_getMember, copies the
 * reply's fields into infoMap, and signals InfoHandler, which redraws the rows. Rows 1 and 2 open
 * MyinfoSetVar with infoMap plus title and var keys. Row 3 opens a gender dialog that posts the
 * choice through updateMember, and row 0 picks a photo whose path replaces the displayed avatar.
 * The submit button posts a logout and, on success, resets the UserBean identity and preferences
 * before finishing.
 */
package com.ixvenor.wzb.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import app.reward.core.LoadingDialog;
import d.o.a.model.AppConfig;
import d.o.a.model.UserBean;
import app.reward.util.ToastUtil;
import app.net.http.client.callback.HttpCallback;

import com.bumptech.glide.Glide;

import me.iwf.photopicker.PhotoPicker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MyinfoSet extends ConnectionManager {
	
	public InfoAdapter adapter; // 适配器
	public ListView listView; // 列表视图
	public LayoutInflater inflater; // 视图容器
	/**
	 * Holds the activity weakly and forwards each message to handleRefresh on the looper of the
	 * thread that built the activity.
	 */
	public final InfoHandler handler = new InfoHandler(this);
	/**
	 * Profile fields from member_getMember, read by the adapter rows. Row clicks also add title,
	 * var and sex_id keys to it before it is sent as the "info" extra.
	 */
	public HashMap<String,Object>infoMap=new HashMap<String,Object>();
	/**
	 * Local path of the picked photo. While it is null, row 0 loads the avatar from the server URL
	 * instead.
	 */
	public String avatarPath = null;
	public View popupView;
	/**
	 * Rebuilt on every tap of row 3, and its two buttons get fresh listeners each time.
	 */
	public Dialog genderDialog; // 修改性别的Dialog对象
	public Button maleButton, femaleButton; // 分别为男和女按钮
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_myinfo_list, null);
		setContentView(view);
		initViews();
		
	}
	
	@Override
    public void onResume(){
    	super.onResume();
		// Runs on every resume, so the rows pick up server-side changes when the user comes back
		// from another screen.
		loadMemberInfo();
	}
	
	/***
	 * 初始化组件
	 */
	public final void initViews() {
		// 显示头部标题和左边返回按钮
		TextView titleTextView = (TextView) findViewById(R.id.header_title);
		titleTextView.setText("我的信息");
		Button headerLeftBtn = (Button) findViewById(R.id.header_left_btn);
		headerLeftBtn.setVisibility(View.VISIBLE);
		headerLeftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish(); // 结束该Activity
			}
		});
		Button submit=(Button) findViewById(R.id.btn_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The submit button calls logout; it does not save the listed fields.
				logout();	
			}
			});
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new InfoAdapter(this);
		inflater = LayoutInflater.from(this);
		listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// 列表项被选中的监听器
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent;
						Bundle bundle;
						// The row position matches the four rows the adapter returns.
						switch (position) {
						case 0:
							// The picked path comes back through onActivityResult, and the photo
							// count of 1 matches the single path read there.
							PhotoPicker.PhotoPickerBuilder album= PhotoPicker.builder() ;
							album.setPhotoCount( 1); //1单选
							album.start( MyinfoSet.this);
							break;
						case 1:
							intent = new Intent();
							intent.setClass(MyinfoSet.this,
									MyinfoSetVar.class);
							// Title and var are written into the shared infoMap, so the extra also
							// carries every loaded field, and each row tap overwrites these two
							// keys.
							infoMap.put("title", "手机号");
							infoMap.put("var", "mobile");
							bundle = new Bundle();
							bundle.putSerializable("info", infoMap);
							intent.putExtras(bundle);
							startActivity(intent);
							break;
						case 2:
							intent = new Intent();
							intent.setClass(MyinfoSet.this,
									MyinfoSetVar.class);
							infoMap.put("title", "姓名");
							infoMap.put("var", "realname");
							bundle = new Bundle();
							bundle.putSerializable("info", infoMap);
							intent.putExtras(bundle);
							startActivity(intent);
							break;
						case 3:
							//弹出选择性别的Dialog
						    //通过LayoutInflate填充一个布局
						    popupView = inflater.inflate(
						              R.layout.item_gender_select_popup, null);
						    //初始化Dialog
							genderDialog = new Dialog(MyinfoSet.this,R.style.alert_dialog);
							genderDialog.getWindow().setContentView(popupView);
							genderDialog.show();
						    //获取界面中的元素
						    maleButton = (Button) popupView.findViewById(R.id.gender_boy_btn);
						    //点击男生性别选择后
						    maleButton.setOnClickListener(new View.OnClickListener() {
						      public void onClick(View v) {
						        //关闭Dialog并提交性别
						        genderDialog.dismiss();
						        // Stored as Integer 1 while loaded values are strings. The adapter
						        // compares toString(), so both 1 and "1" show male.
						        infoMap.put("sex_id", 1);
					            UserBean.instance.setSexId(1);
						        // The local map and UserBean change before the request is sent;
						        // the row is redrawn only when a successful reply sends message 1.
						        updateMember("sex_id","1");
						      }
						    });
						    femaleButton = (Button) popupView.findViewById(R.id.gender_girl_btn);
						    //点击女生性别选择后
						    femaleButton.setOnClickListener(new View.OnClickListener() {
						      public void onClick(View v) {
						        //关闭Dialog并提交性别
						          genderDialog.dismiss();
						          infoMap.put("sex_id", 2);
						          UserBean.instance.setSexId(2);
						          updateMember("sex_id","2");
						      }
						    });
						    
						    break;
						}
					}
				});
		listView.setAdapter(adapter);
	}
	
	/**
	 * Posts a one-key object such as {"sex_id":"1"} to member_updateData, and the value is always
	 * sent as a string. The loading dialog shown here is dismissed by handleRefresh once a
	 * successful reply sends message 1.
	 */
	public void updateMember(String key,String value) {
	    loadingDialog = LoadingDialog.show(MyinfoSet.this, "正在提交，请稍后",true, true,null);
	    try {
	            JSONStringer postJson = new JSONStringer();
	            postJson.object();
	            postJson.key(key).value(value);
	            postJson.endObject();
	            Log.i("mmm", "mmm:"  + postJson.toString());
	            postToMainUrl(postJson.toString(), "member_updateData", new HttpCallback() {
	                @Override
	                public void onResponse(String response) {
	                	parseLoginResponse(response,"member_updateData");	
	                    if(!AppConfig.isError()){
	                    	 try {
	 	                            if(!AppConfig.getResult().equals(null)){
	 	                            	// On success a toast appears, and message 1 redraws the
	 	                            	// rows from infoMap and closes the loading dialog.
	 	                            	ToastUtil.show(MyinfoSet.this, "信息已更新");
	 	                            	handler.sendEmptyMessage(1);
	 	                            }
	 	                    
	 	                 } catch (Exception e) {
	 	                      Log.e("getAll", e.toString());
	 	                 }
	                	
	                    }
	                }
	                });
	        } catch (JSONException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	        }
	}
	
	/**
	 * Sends {"type":"logout"}. On success it sets the sso id to "0" and the nickname to the guest
	 * label, writes the authLoginType and logout preferences, and then finishes the activity.
	 */
	public void logout() {
	    try {
	            JSONStringer postJson = new JSONStringer();
	            postJson.object();
	            postJson.key("type").value("logout");
	            postJson.endObject();
	            Log.i("mmm", "mmm:"  + postJson.toString());
	            postToMainUrl(postJson.toString(), "member_logout", new HttpCallback() {
	                @Override
	                public void onResponse(String response) {

	                	    Log.i("article_getlist",response);
	                	    parseLoginResponse(response,"member_logout");	                    	
	                    		
	                    if(!AppConfig.isError()){
	                		 try {
		 	                            if(!AppConfig.getResult().equals(null)){
		 	                            	UserBean.instance.setSsoId("0");
		 	            	                UserBean.instance.setNickName("游客");
		 	            	                prefs.putString("authLoginType","no");
		 	            	                prefs.putString("logout", "yes");
		 	            	                MyinfoSet.this.finish();
		 	                            }
		 	                    
		 	                 } catch (Exception e) {
		 	                      Log.e("getAll", e.toString());
		 	                 }
	                   }
	                }
	                });
	        } catch (JSONException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	        }
	}
	
	@Override 
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 666 and PhotoPicker.REQUEST_CODE share one branch through case
        // fall-through. Only the first selected path is used, which matches the single-photo count
        // set for row 0.
        if(resultCode == RESULT_OK) { // 返回码
            switch(requestCode) {
	            case 666:
	            case PhotoPicker.REQUEST_CODE:
                if(data == null) {
                    break; // 没有返回值
                }
                List<String> paths = null;
                if (data != null)
                    paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (paths != null) {
                	avatarPath = paths.get(0);
	                Log.i("image_logo", avatarPath);
	                // Redrawing makes row 0 load avatarPath instead of the server avatar.
	                adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
	
    public static class InfoHandler extends Handler {
		public final WeakReference<MyinfoSet> activityRef;
		public InfoHandler(MyinfoSet activity) {
			activityRef = new WeakReference<MyinfoSet>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			MyinfoSet activity = activityRef.get();
			if(activity != null){
				activity.handleRefresh(msg);
			}
		}
    }
    /**
     * Only message 1 acts, so a message 2 from loadMemberInfo leaves the rows and any loading
     * dialog untouched.
     */
    public void handleRefresh(Message msg) {
		if(msg.what == 1) {
			// 刷新列表
			adapter.notifyDataSetChanged();
			if (loadingDialog != null) {
            	if(loadingDialog.isShowing()){
            		loadingDialog.dismiss();
            	}
            }
		}
	}
    
    //拿到用户信息
	public void loadMemberInfo() {
        try {	
        	 JSONStringer postJson = new JSONStringer();
             postJson.object();
             postJson.key("sso_id").value(UserBean.instance.getSsoId());
       	     postJson.endObject();
       	     Log.i("mmm", "mmm:"  + postJson.toString());
	            postToMainUrl(postJson.toString(), "member_getMember", new HttpCallback() {
                @Override
                public void onResponse(String response) {
                	
                	    Log.i("article_getlist",response);
                	    parseLoginResponse(response,"member_getMember");	                    	
                    		
                    if(!AppConfig.isError()){
                		 try {
	 	                            if(!AppConfig.getResult().equals(null)){
	 	                            	//拿到用户信息的json，并保存到infoMap
	 	                              	try {
	 	                                 	 // The profile fields are read from
	 	                                 	 // AppConfig.getResult() after parseLoginResponse.
	 	                                 	 // Each value goes in through getString, so all of
	 	                                 	 // them are stored as strings.
	 	                                 	 JSONObject memberJson = new JSONObject(AppConfig.getResult()); 
	 	                    			     //得到该对象的所有字段名  
	 	                    			     Iterator it = memberJson.keys();  
	 	                    			     while(it.hasNext()){  
	 	                    			         //获得key  
	 	                    			         String key = (String) it.next();  
	 	                    			         // getString also returns numbers as text, so a
	 	                    			         // server sex_id of 1 is stored as "1", which the
	 	                    			         // gender row compares against.
	 	                    			         String value = memberJson.getString(key);
	 	                    			        infoMap.put(key, value);
	 	                    			   }	
	 	                    		 } catch (JSONException e) {
	 	                    	         e.printStackTrace();
	 	                    		  }
	 	                            // The list is refreshed only when pageOffset is 0, because
	 	                            // message 2 is ignored by handleRefresh.
	 	                            if( pageOffset == 0) {
		  	                 			// 初始或刷新正常
		  	                 			 handler.sendEmptyMessage(1);
		  	                 	 	} else {
		  	                 			// 加载更多正常
		  	                 			 handler.sendEmptyMessage(2);
	  	                 			}
	 	                            }
	 	                    
	 	                 } catch (Exception e) {
	 	                      Log.e("getAll", e.toString());
	 	                 }
	                   }
                }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
	}

	/***
	 * 创建视图项的Adapter对象
	 */
	public class InfoAdapter extends BaseAdapter {
		public LayoutInflater inflater; // 界面容器
		public Context context;
		/**
		 * Builds its own inflater from the context's system service, separate from the activity's
		 * inflater field.
		 */
		public InfoAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return 4; // 返回列表项个数
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The ViewHolder stored in the row's tag caches the four child views, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_myinfoset_item, null);
				holder.iconView = (ImageView) convertView.findViewById(R.id.image1);
				holder.arrowView = (ImageView) convertView
						.findViewById(R.id.image2);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.item_title2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(position == 0) {
				holder.titleView.setText("头像");
				holder.iconView.setVisibility(View.VISIBLE);
				if (MyinfoSet.this.avatarPath != null) {
					Glide.with(context).load(MyinfoSet.this.avatarPath).into(holder.iconView);
				}else{
					// With no picked photo, the URL is the avatar.baseUrl system property, or the
					// built-in default base, followed by the user's sso id.
					Glide.with(context).load(System.getProperty("avatar.baseUrl", "http://server.example/Service/User/index_user_img/sso_id/")+UserBean.instance.getSsoId()).into(holder.iconView);
				}
			} else if(position== 1) { holder.titleView.setText("手机号");
				// Rows 1 to 3 return early until their field has loaded, so the title is set and
				// the value text is left as it was.
				if (!infoMap.containsKey("mobile")) { return convertView; } 
				holder.valueView.setText(infoMap.get("mobile").toString());
			 } else if(position== 2) { holder.titleView.setText("姓名");
			 	if (!infoMap.containsKey("realname")) { return convertView; } 
			 	holder.valueView.setText(infoMap.get("realname").toString());
			 } else if(position== 3) { holder.titleView.setText("性别");
			 	if (!infoMap.containsKey("sex_id")) { return convertView; } 
			 		// A sex_id of "1" shows male and "2" shows female; any other value leaves the
			 		// text unchanged.
			 		if(infoMap.get("sex_id").toString().equals("1")) { holder.valueView.setText("男"); }
			 		else if(infoMap.get("sex_id").toString().equals("2")) { holder.valueView.setText("女"); }
			 }
			return convertView;
		}
		
		public final class ViewHolder {
			public ImageView iconView;
			public ImageView arrowView;
			public TextView titleView;
			public TextView valueView;
		}
	}
}
