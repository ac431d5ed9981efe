/*
 * Screen for buying VIP membership: it shows the VIP description and price, creates a pay order
 * and hands payment to the WeChat SDK, then polls the order until the server reports it paid.
 * onCreate loads the VIP info and starts polling through handler and pollRunnable, which call
 * queryOrderStatus; each unpaid reply schedules the next poll one second later. submitOrder stores
 * orderId, which the polls send, and an EventBus message with value success triggers an immediate
 * check. Requests go through the inherited postToMainUrl, and callbacks move view changes onto the
 * UI thread.
 */
package com.ixvenor.wzb.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.Login;
import com.ixvenor.wzb.MspApp;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.reward.core.LoadingDialog;
import d.o.a.json.JsonUtils;
import d.o.a.json.StringHolder;
import app.reward.util.ToastUtil;

import app.net.http.client.callback.HttpCallback;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class BuyVip extends ConnectionManager {
    public LinearLayout lineMoney;
    public LinearLayout xList;
    public String eid;
    /**
     * Sent as the order type; submitOrder builds a WeChat payment request only when it equals
     * wechat.
     */
    public String payType="wechat";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_buy_vip);
        eid = "";
        Intent intent = getIntent();
        if(intent.equals(null)){
        }else{
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                if(bundle.containsKey("info")){
                    HashMap<String, Object> info = (HashMap<String, Object>)bundle.getSerializable("info");
                }
            }
        }
        this.initViews();
        queryVipInfo();
        // Runs pollTask on the Timer's own background thread, first after 100 ms and then every
        // 3000 ms.
        timer.schedule(pollTask, 100, 3000);
        EventBus.getDefault().register(this);
        // Created before the first post because both pollRunnable and the retry in
        // queryOrderStatus use it; on the main looper, every poll starts on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // First status check 500 ms after start; until submitOrder stores an order id, the request
        // carries the field's initial value.
        handler.postDelayed(pollRunnable, 500);
    }

    public void onDestroy(){
        super.onDestroy();

    }

    /**
     * Runs on the main thread whenever a StringHolder is posted to the default EventBus; only the
     * value success starts a status check, so the order is rechecked at once rather than at the
     * next poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StringHolder stringHolder) {
        if(stringHolder.value.equals("success")){
            queryOrderStatus();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

    }


    public Timer timer = new Timer();
    public TimerTask pollTask= new TimerTask() {
        @Override
        public void run() {
        }
    };

    /**
     * Set from the order/getnew reply in submitOrder and read by every queryOrderStatus call.
     */
    public String orderId = "";

    /**
     * Requests user/getvipinfo and shows vip_content and the integer vip_money with a yuan sign in
     * front, so vip_money 30 shows as ￥30. A reply missing either key throws JSONException in the
     * callback, which is printed and leaves the views unchanged.
     */
    public final void queryVipInfo() {
        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object().key("ismy").value(1);
            postJson.endObject();
            this.postToMainUrl(postJson.toString(),
                    "user/getvipinfo", new HttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            Log.e("----", "rrr222:" + result);
                            try {
                                JSONObject reply = new JSONObject(result);
                                final String vipContent = reply.getString("vip_content");
                                final int vipMoney = reply.getInt("vip_money");
                                BuyVip.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView vipContentText = (TextView)findViewById(R.id.vipContent);
                                        vipContentText.setText(vipContent);
                                        TextView vipMoneyText = (TextView)findViewById(R.id.money_hb);
                                        vipMoneyText.setText("￥"+vipMoney);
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
        this.lineMoney = (LinearLayout)findViewById(R.id.line_money);
        this.xList = (LinearLayout)findViewById(R.id.xlist);
        TextView title = (TextView)findViewById(R.id.header_title);
        title.setText("开通VIP");
        Button headerLeft = (Button)findViewById(R.id.header_left_btn);
        headerLeft.setVisibility(View.VISIBLE);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyVip.this.finish();
            }
        });
        (findViewById(R.id.btn_pay_wechat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyVip.this.submitOrder();
            }
        });


    }


    /**
     * Asks order/getinfo about orderId. The reply must carry both success and is_vip; if either is
     * missing, the JSONException ends this call without rescheduling, so that poll chain stops.
     */
    public final void queryOrderStatus() {

        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object().key("orderid").value(orderId);
            postJson.endObject();
            Log.e("----mJson2.toString()vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv",postJson.toString());
            this.postToMainUrl(postJson.toString(),
                    "order/getinfo", new HttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            Log.e("----", "rrr:" + result);
                            try {
                                JSONObject reply = new JSONObject(result);
                                String success = reply.getString("success");
                                final String isVip = reply.getString("is_vip");
                                // A yes reply shows a toast and does not re-post pollRunnable,
                                // which ends the chain. Each call that re-posts continues its own
                                // chain, so a check started from onGetMessage runs alongside the
                                // one begun in onCreate.
                                if(success.equals("yes")){
                                    ToastUtil.show(BuyVip.this,"支付成功",1);
                                }else{
                                    // not paid yet: poll again
                                    handler.postDelayed(pollRunnable, 1000);
                                }
                                BuyVip.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Button state follows is_vip regardless of success:
                                        // is_vip yes hides btn_pay_wechat and shows btn_pay_no,
                                        // and any other value does the reverse.
                                        if(isVip.equals("yes")){
                                            findViewById(R.id.btn_pay_wechat).setVisibility(View.GONE);
                                            findViewById(R.id.btn_pay_no).setVisibility(View.VISIBLE);

                                        }else{
                                            findViewById(R.id.btn_pay_wechat).setVisibility(View.VISIBLE);
                                            findViewById(R.id.btn_pay_no).setVisibility(View.GONE);

                                        }

                                    }
                                });
                            } catch (JSONException ex1) {
                                ex1.printStackTrace();
                            }

                            BuyVip.this.runOnUiThread(new Runnable() {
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

    public Handler handler;

    public Runnable pollRunnable = new Runnable() {
        public void run() {
            BuyVip.this.queryOrderStatus();
        }
    };

    /**
     * Guard against duplicate orders: 1 while an order/getnew request is pending, and reset to 0
     * in its callback or when building the request throws.
     */
    public int submitting = 0;

    /**
     * Creates a VIP order only when the need_login preference is exactly no; any other value, or
     * none, opens the Login screen instead. A tap while a request is pending returns at once.
     */
    public final void submitOrder() {
        if (submitting > 0) {
            return;
        }
        JsonUtils.isDebuggable(this);
        String need=prefs.getString("need_login");
        if (need != null) {
            String isNeed = need.toString();
            if (isNeed.equals("no")) {
                // Set before the dialog and the request so that rapid taps are dropped by the
                // check at the top.
                submitting=1;
                loadingDialog = LoadingDialog.show(context, "正在提交，请稍后……", true, true, null);
                try {
                    JSONStringer postJson = new JSONStringer();
                    postJson.object().key("eid").value(eid);
                    postJson.key("type").value(payType);
                    postJson.key("name").value("VIP");
                    postJson.endObject();
                    this.postToMainUrl(postJson.toString(),
                            "order/getnew", new HttpCallback() {
                                @Override
                                public void onResponse(String result) {
                                    // Cleared before parsing, so a malformed reply still allows
                                    // another attempt.
                                    BuyVip.this.submitting = 0;
                                    if (BuyVip.this.loadingDialog != null && BuyVip.this.loadingDialog.isShowing()) {
                                        BuyVip.this.loadingDialog.dismiss();
                                    }
                                    try {
                                        JSONObject reply = new JSONObject(result);
                                        String success = reply.getString("success");
                                        if(success.equals("yes")){
                                            String needPay = reply.getString("need_pay");
                                            // Stored before payment starts so the polls and the
                                            // EventBus-triggered check ask about this order.
                                            orderId = reply.getString("orderid");
                                            Log.e("----", "rrr:"+result);
                                            if(needPay.equals("yes")){
                                                if(payType.equals("wechat")){
                                                    // Built from the server-signed fields partnerid,
                                                    // prepayid, noncestr, timestamp and sign, with the
                                                    // fixed package value Sign=WXPay, and sent through
                                                    // the app-wide API object from MspApp.
                                                    PayReq req = new PayReq();
                                                    req.appId = "YOUR_WECHAT_APP_ID";
                                                    req.partnerId = reply.getString("partnerid");
                                                    req.prepayId = reply.getString("prepayid");
                                                    req.packageValue = "Sign=WXPay";
                                                    req.nonceStr = reply.getString("noncestr");
                                                    req.timeStamp = reply.getString("timestamp");
                                                    req.sign = reply.getString("sign");
                                                    MspApp.getInstance().getWxApi().sendReq(req);
                                                }else if(payType.equals("alipay")){
                                                    final String signInfo=reply.getString("sign_info");
                                                }
                                            }

                                        }else{
                                            // On failure, the server's str text is shown as a
                                            // toast on the UI thread.
                                            final String str = reply.getString("str");
                                            BuyVip.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show(BuyVip.this,str,1);
                                                }
                                            });
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    // Returns once the request has been sent, leaving submitting at 1 until the
                    // callback resets it.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                // Reached only when building or sending the request threw, so the guard is cleared
                // for a retry.
                submitting = 0;
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, Login.class);
        this.startActivity(intent);
    }

}
