/*
 * Edits one profile field. The screen opens with a map passed as the "info" extra, shows a prompt
 * from its "title" entry and prefills the input with the current value of the field named by its
 * "var" entry. On submit it shows a loading dialog, posts a one-key JSON object to
 * "member_updateData" and passes the reply to parseLoginResponse. It then closes with a toast once
 * AppConfig reports no error and a result. onCreate must load infoMap before initViews runs, and
 * submitInfo reads the same "var" key, so both steps depend on the map the caller sent.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import app.net.http.client.callback.HttpCallback;
import app.reward.core.LoadingDialog;
import d.o.a.model.AppConfig;
import app.reward.util.ToastUtil;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONStringer;

public class MyinfoSetVar extends ConnectionManager {


    /**
     * 当前Activity的上下文环境
     */
    public Context context = this;

    /**
     * Starts empty and is replaced in onCreate only when the intent carries "info". initViews and
     * submitInfo call toString on its "title" and "var" entries, so a map lacking either key
     * throws there.
     */
    public HashMap<String, Object> infoMap = new HashMap<String, Object>();

    /**
     * this act's rootView
     */
    public View rootView;

    /**
     * 初始化视图
     */
    public final void initViews() {

        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        headerTitle.setText("修改信息");

        Button headerBack = (Button) rootView.findViewById(R.id.header_left_btn);
        headerBack.setVisibility(View.VISIBLE);
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyinfoSetVar.this.finish();
            }
        });

        TextView receive = (TextView) rootView.findViewById(R.id.reply_receive_tv);
        receive.setText("请输入:" + infoMap.get("title").toString());

        Button headerPost = (Button) findViewById(R.id.reply_submit_btn);
        headerPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });

        TextView edittext = (TextView) rootView.findViewById(R.id.reply_sent_ed);
        // This is a two-step lookup for the prefill. For example,
        // {"var":"nickname","nickname":"Tom"} shows "Tom"; a field never set shows empty.
        edittext.setText(Objects.toString(infoMap.get(infoMap.get("var").toString()), ""));

    }

    /**
     * 修改相关信息
     */
    public void submitInfo() {
        // The dialog is kept in the inherited loadingDialog field, and nothing in this class
        // dismisses it.
        loadingDialog = LoadingDialog.show(MyinfoSetVar.this, "正在提交，请稍后", true, true, null);

        TextView edittext = (TextView) rootView.findViewById(R.id.reply_sent_ed);

        try {
            JSONStringer postJson = new JSONStringer();
            postJson.object();
            // The key is the field name from "var" and the value is the raw input text, so var
            // "nickname" with input "Tom" posts {"nickname":"Tom"}. An empty input posts an empty
            // string.
            postJson.key(infoMap.get("var").toString()).value(edittext.getText().toString());
            postJson.endObject();

            Log.i("mmm", "mmm:" + postJson.toString());

            this.postToMainUrl(postJson.toString(), "member_updateData", new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    // The reply goes to parseLoginResponse before AppConfig is checked, so the
                    // checks below read whatever state that call leaves.
                    parseLoginResponse(response, "member_updateData");
                    // The screen closes only while AppConfig.isError() is false.
                    if (!AppConfig.isError()) {
                        try {
                            if (!AppConfig.getResult().equals(null)) {
                                ToastUtil.show(MyinfoSetVar.this, "信息已更新");
                                MyinfoSetVar.this.finish();
                            }
                        } catch (Exception e) {
                            // An exception from the result check is logged, and the screen stays
                            // open with no toast.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_myinfoset_var, null);
        setContentView(rootView);

        Intent intent = getIntent();
        if (!intent.equals(null)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("info")) {
                    // The unchecked cast expects the extra to be a HashMap<String, Object>.
                    // Without "info", the empty default map stays.
                    infoMap = (HashMap<String, Object>) bundle.getSerializable("info");
                }
            }
        }
        // Keeps the soft keyboard hidden when the screen opens, even though an input field is
        // present.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Runs last because it reads rootView, which setContentView attached above, and infoMap,
        // which was just loaded from the extras.
        initViews();
    }


}
