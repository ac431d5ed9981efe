/*
 * Shares an invitation link through the WeChat Open SDK. The image button builds a web-page
 * message whose link carries the user's SSO id, attaches the launcher icon as PNG thumbnail bytes,
 * tags the request with a time-based transaction id, and sends it through the app-wide IWXAPI from
 * MspApp. The back button finishes the screen. The two static helpers keep no state.
 */
package com.ixvenor.wzb.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.djtx.gold.R;
import com.ixvenor.wzb.MspApp;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import d.o.a.model.UserBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareGo
        extends ConnectionManager {

    public ShareGo() {
        new ArrayList<>();
        new HashMap<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_share);
        initViews();
    }

    /**
     * Appends the current time in milliseconds to type, so "webpage" at 12345 ms gives
     * "webpage12345", and null gives just "12345". Two calls with the same type in the same
     * millisecond give the same id.
     */
    public static String createTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Bitmap转为其字节数组
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean shouldRecycle) {
        // PNG is lossless, so the quality value of 100 does not change the output.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, stream);
        // Recycling after compress is fine because the pixels are already encoded into the stream.
        // When shouldRecycle is true, the caller must not use the bitmap afterwards.
        if (shouldRecycle) {
            bitmap.recycle();
        }
        byte[] data = stream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch is there because close
            // declares IOException.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        Button headerBack = (Button) findViewById(R.id.header_left_btn);
        headerBack.setVisibility(View.VISIBLE);
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareGo.this.finish();
            }
        });


        ImageView shareButton = (ImageView) findViewById(R.id.imageView1);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = MspApp.getInstance().getWxApi();
                WXWebpageObject webpage = new WXWebpageObject();
                // UserBean.instance must already be set here, since the link embeds its SSO id as
                // the ycode parameter.
                webpage.webpageUrl = "http://share.example/webapp/Index/share/?ycode=" + UserBean.instance.getSsoId();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "点金天下";
                msg.description = "邀请好友，天天分红";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // The icon is recycled during conversion, because only its bytes go into the
                // message.
                msg.thumbData = bitmapToBytes(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("webpage"); // transaction字段用于唯一标识一个请求（必填）
                req.message = msg;
                req.scene = 0;
                api.sendReq(req);
            }
        });
    }



}
