/*
 * Read-only detail screen for one post. onCreate takes the serializable info map from the
 * launching Intent and then calls initViews, which fills the title, the description and a strip of
 * images. The images entry is one string joined by |; each part becomes an imageList entry that
 * ImageLoader loads into its own inflated row. initViews calls toString on the images, title and
 * describe entries, so all three have to be present in info.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import app.reward.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FabuDetail extends ConnectionManager {
    public Context hostContext = this;
    public ListView listView;
    public View rootView;
    /**
     * Starts as an empty map and is replaced by the info extra when the Intent carries one.
     */
    public HashMap<String, Object> info = new HashMap();
    /**
     * Appended to on each initViews call, never cleared here.
     */
    public ArrayList<HashMap<String, Object>> imageList = new ArrayList();

    public final void initViews() {
        ((TextView) this.rootView.findViewById(R.id.header_title)).setText("\u8be6\u60c5");
        Button button = (Button) this.rootView.findViewById(R.id.header_left_btn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FabuDetail.this.finish();
            }
        });
        // Without a | the whole string is one image. For example, "a.jpg|b.jpg" gives two entries,
        // while "a.jpg|" gives one, because split drops trailing empty strings.
        if (this.info.get("images").toString().contains("|")) {

            String[] split = this.info.get("images").toString().split("\\|");
            for (int i = 0; i < split.length; i++) {
                HashMap hashMap = new HashMap();
                hashMap.put("image", split[i]);
                this.imageList.add(hashMap);
            }
        } else {
            String image = this.info.get("images").toString();
            HashMap map = new HashMap();
            map.put("image", image);
            this.imageList.add(map);
        }
        ((TextView) this.rootView.findViewById(R.id.title)).setText("" + this.info.get("title").toString());
        ((TextView) this.rootView.findViewById(R.id.content)).setText("" + this.info.get("describe").toString());
        this.listView = (ListView) this.rootView.findViewById(R.id.listview);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.img_list);
        // Cleared first so that the rows are not stacked on top of earlier ones.
        linearLayout.removeAllViews();
        for (int i = 0; i < this.imageList.size(); i++) {
            HashMap hashMap = imageList.get(i);
            View itemView = View.inflate(this.context, R.layout.act_frag_fabu_detail_item, null);
            ImageLoader.with(this.hostContext).load(hashMap.get("image").toString()).into((ImageView) itemView.findViewById(R.id.image1));
            linearLayout.addView(itemView);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rootView = LayoutInflater.from(this).inflate(R.layout.act_fabu_detail, null);
        setContentView(this.rootView);
        Intent intent = getIntent();
        if (!intent.equals(null)) {
            Bundle extras = intent.getExtras();
            if (!(extras == null || !extras.containsKey("info") || extras == null)) {
                this.info = (HashMap) extras.getSerializable("info");
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs synchronously, unlike the delayed wiring in FabuAdd, so info has to be set before
        // this call.
        initViews();
    }
}
