/*
 * Shows bonus-pool figures. On creation it posts limit and offset to "pool/getnum", parses the
 * reply object into poolInfo, and writes four of its entries into text views on the UI thread.
 * initViews sets the header, a back button that finishes the screen, and a button that opens
 * DouDuihuan. The request is sent before initViews runs; this works because setContentView has
 * already attached the views the response handler reads.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import app.net.http.client.callback.HttpCallback;
import d.o.a.json.JsonUtils;
import app.reward.core.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PoolHb
        extends ConnectionManager {

    public Context context;
    /**
     * Sent as the request's limit and offset. The defaults ask for the first 10 entries from
     * offset 0.
     */
    public int limit = 10;
    public int offset = 0;
    public HashMap<String, Object> poolInfo = new HashMap<String, Object>();
    public PoolHb() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pool_hb);
        // Kept so the DouDuihuan click handler has a source context for its intent.
        this.context = this;
        this.loadPoolInfo();

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("----", "----planlistfragment==");
    }

    public final void loadPoolInfo() {
        try {
            JSONStringer postJson = new JSONStringer();

            postJson.object();
            postJson.key("limit").value(this.limit);
            postJson.key("offset").value(this.offset);
            postJson.endObject();
            Log.i("mJson2.toString()", postJson.toString());
            this.postToMainUrl(postJson.toString(), "pool/getnum", new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    // Closes the inherited dialog if it is showing; this class never opens one
                    // itself.
                    if (loadingDialog != null
                            && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i("response", response);
                    try {
                        // A reply that is not a JSON object throws JSONException here, is printed,
                        // and leaves the previous poolInfo and the views unchanged.
                        JSONObject object = new JSONObject(response);
                        // Replaces the whole map. A key missing from it shows as empty.
                        PoolHb.this.poolInfo = JsonUtils.parseObject(object);
                        // The views are set inside runOnUiThread because only the UI thread may
                        // change them, and the callback is not assumed to run there.
                        PoolHb.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) PoolHb.this.findViewById(R.id.pool_allmoney))
                                        .setText(Objects.toString(PoolHb.this.poolInfo.get("pool_allmoney"), ""));
                                ((TextView) PoolHb.this.findViewById(R.id.pool_outmoney))
                                        .setText(Objects.toString(PoolHb.this.poolInfo.get("pool_outmoney"), ""));
                                ((TextView) PoolHb.this.findViewById(R.id.pool_dou_num))
                                        .setText(Objects.toString(PoolHb.this.poolInfo.get("pool_dou_num"), ""));
                                ((TextView) PoolHb.this.findViewById(R.id.my_dou_num))
                                        .setText(Objects.toString(PoolHb.this.poolInfo.get("my_dou_num"), ""));
                            }
                        });
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    public final void initViews() {
        ViewHelper.init();
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("分红池");

        Button headerBack = (Button) findViewById(R.id.header_left_btn);
        headerBack.setVisibility(View.VISIBLE);
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoolHb.this.finish();
            }
        });

        View popBtn = findViewById(R.id.pop_hb_btn);
        // Opens DouDuihuan on top of this screen without finishing it. Returning here does not
        // refresh the figures, because the load runs only in onCreate.
        popBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PoolHb.this.context, DouDuihuan.class);
                PoolHb.this.startActivity(intent);
            }
        });
    }
}
