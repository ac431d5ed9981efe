/*
 * Screen for exchanging gold into dou. initViews loads the user's contribution, gold and dou
 * counts into userInfo and the views, loads the exchange description, and wires minus and plus
 * buttons that step the dui_gold amount by 100. The amount never goes below 100 or above the gold
 * balance. The exchange button posts that amount to user/duihuan, and a successful reply updates
 * the balance in userInfo and on screen, which the plus button then reads as its limit. Callbacks
 * switch to the UI thread for view changes.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import d.o.a.json.JsonUtils;
import app.reward.util.ToastUtil;

import app.net.http.client.callback.HttpCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DouDuihuan extends ConnectionManager {
    /**
     * Static, so it is shared by every instance. loadContribution posts through this separate
     * instance, while the other two requests go through the activity itself.
     */
    public static ConnectionManager connection = new ConnectionManager();
    public Context context;
    /**
     * Empty until the user/getgongxian reply arrives; after that, each successful exchange also
     * overwrites its num_gold.
     */
    public HashMap<String, Object> userInfo = new HashMap<String, Object>();

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dou_duihuan);
        // Kept so the click listeners can pass the activity to ToastUtil.
        this.context = this;
        getIntent();

        this.initViews();
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    /**
     * Requests user/getgongxian and shows num_gongxian, num_gold and num_dou from userInfo as it
     * stands when the UI runnable runs. A JSONException while parsing leaves userInfo and the
     * views as they were.
     */
    public final void loadContribution() {

        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object().key("ismy").value(1);
            postJson.endObject();
            connection.postToMainUrl(postJson.toString(),
                    "user/getgongxian", new HttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            Log.e("----", "vvvvvvv:" + result);
                            try {
                                JSONObject reply = new JSONObject(result);
                                // userInfo is replaced whole by the parsed response; the plus
                                // button reads num_gold from it.
                                DouDuihuan.this.userInfo = JsonUtils.parseObject(reply);
                                DouDuihuan.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView gongxian = (TextView)findViewById(R.id.item_gongxian_num);
                                        gongxian.setText(""+DouDuihuan.this.userInfo.get("num_gongxian").toString());
                                        TextView mygold = (TextView)findViewById(R.id.item_mygold_num);
                                        mygold.setText(""+DouDuihuan.this.userInfo.get("num_gold").toString());
                                        TextView douNum = (TextView)findViewById(R.id.item_dou_num);
                                        douNum.setText(""+DouDuihuan.this.userInfo.get("num_dou").toString());
                                    }
                                });
                            } catch (JSONException ex1) {
                                ex1.printStackTrace();
                            }

                        }
                    }
            );
        } catch (JSONException e) {
            Log.e("----", "rrr:77777");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("----", "rrr:88888");
        }

    }

    /**
     * Sends the current text of dui_gold as a string under num_gold to user/duihuan. The balance
     * limit is applied only by the plus button; the outcome is left to the server's reply.
     */
    public final void exchangeGold() {
        final TextView amountText = (TextView)findViewById(R.id.dui_gold);
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object().key("num_gold").value(amountText.getText().toString());
            postJson.endObject();
            Log.e("----mJson2.toString()vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv",postJson.toString());
            this.postToMainUrl(postJson.toString(),
                    "user/duihuan", new HttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            Log.e("----", "rrr:" + result);

                            try {
                                JSONObject reply = new JSONObject(result);
                                String success = reply.getString("success");
                                // A successful reply carries the new balances. num_gold is also
                                // stored in userInfo, so the plus button's limit follows the new
                                // balance.
                                if(success.equals("yes")){
                                    final String numGold = reply.getString("num_gold");
                                    final String numDou = reply.getString("num_dou");
                                    DouDuihuan.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DouDuihuan.this.userInfo.put("num_gold", numGold);
                                            TextView gold = (TextView)findViewById(R.id.item_mygold_num);
                                            gold.setText(""+numGold);
                                            TextView dou = (TextView)findViewById(R.id.item_dou_num);
                                            dou.setText(""+numDou);
                                        }
                                    });

                                    // The msg toast is shown in both branches. A reply without
                                    // success or msg is only printed.
                                    ToastUtil.show(DouDuihuan.this, "" + reply.getString("msg"), Toast.LENGTH_LONG);
                                }else{
                                    ToastUtil.show(DouDuihuan.this, "" +reply.getString("msg"), Toast.LENGTH_LONG);
                                }

                            } catch (JSONException ex1) {
                                ex1.printStackTrace();
                            }

                            DouDuihuan.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });


                        }
                    });
        } catch (JSONException e) {
            Log.e("----", "rrr:77777");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("----", "rrr:88888");
        }
    }

    /**
     * Requests user/getduihuaninfo and shows dui_content in the vipContent view; a reply without
     * dui_content leaves the view unchanged.
     */
    public final void loadExchangeInfo() {

        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object().key("ismy").value(1);
            postJson.endObject();
            this.postToMainUrl(postJson.toString(),
                    "user/getduihuaninfo", new HttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            Log.e("----", "rrr222:" + result);
                            try {
                                JSONObject reply = new JSONObject(result);
                                final String duiContent = reply.getString("dui_content");
                                DouDuihuan.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView vipContent = (TextView)findViewById(R.id.vipContent);
                                        vipContent.setText(duiContent);
                                    }
                                });
                            }catch (JSONException ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            Log.e("----", "rrr:77777");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("----", "rrr:88888");
        }
    }

    public final void initViews() {
        TextView title = (TextView)findViewById(R.id.header_title);
        title.setText("金币兑换金豆");
        // Both loads start here and their replies may arrive in either order, which is harmless
        // because each updates different views.
        this.loadContribution();
        Button headerLeft = (Button)findViewById(R.id.header_left_btn);
        headerLeft.setVisibility(View.VISIBLE);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DouDuihuan.this.finish();
            }
        });
        this.loadExchangeInfo();
        (findViewById(R.id.icon_jian)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView amountText = (TextView)findViewById(R.id.dui_gold);
                // dui_gold must hold a decimal integer, or Integer.valueOf throws
                // NumberFormatException. For example, 300 becomes 200, while 100 stays 100 and a
                // toast says 100 is the minimum.
                final int numOld = Integer.valueOf(amountText.getText().toString()).intValue();
                if (numOld <= 100) {
                    ToastUtil.show(context,"最低兑换100",Toast.LENGTH_LONG);
                }else{
                    amountText.setText(""+(numOld-100));
                }
            }
        });
        (findViewById(R.id.icon_jia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView amountText = (TextView)findViewById(R.id.dui_gold);
                final int numOld = Integer.valueOf(amountText.getText().toString()).intValue();
                final int numNew = numOld+100;
                // The balance is num_gold from the loadContribution response, updated by each
                // exchange. Until it has come, userInfo is empty and the balance counts as 0.
                final Object gold = DouDuihuan.this.userInfo.get("num_gold");
                final int mygold = gold == null ? 0 : Integer.valueOf(gold.toString()).intValue();
                // For example, an amount of 200 steps to 300. With num_gold 250 the toast reports
                // too little gold and the amount stays 200; with num_gold 300 or more it becomes
                // 300.
                if( mygold < numNew) {
                    ToastUtil.show(context,"您金币不足",Toast.LENGTH_LONG);
                }else{
                    amountText.setText(""+(numNew));
                }
            }
        });
        (findViewById(R.id.btn_go_duihuan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DouDuihuan.this.exchangeGold();
            }
        });


    }


}
