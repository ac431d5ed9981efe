/*
 * Shows the act_pop_hb layout in a full-screen window without a title bar, sized smaller than the
 * screen. It has a close button that finishes the activity and a second button routed to
 * onHbClick. onCreate sets the window flags before setContentView, sizes the window from the
 * display metrics, then attaches the click listeners.
 */
package com.ixvenor.wzb.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;

import sdk.ads.core.util.DensityUtils;

public class PopHbWindow extends ConnectionManager {

    private int screenHeight;
    private int screenWidth;

    private boolean opened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is why these window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.act_pop_hb);



        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗左右 为屏幕宽度-40，上下为屏幕高度-80
        params.width = screenWidth - 40;
        params.height = screenHeight - 80;

        // The width is the screen width minus DensityUtils.dpToPx(this, 40), and the height is the
        // screen height minus DensityUtils.dpToPx(this, 200), since 40 + 160 sums to 200.
        getWindow().setLayout(screenWidth - DensityUtils.dpToPx(this, 40), screenHeight - DensityUtils.dpToPx(this, 40 + 160));

        RelativeLayout frontLayout = (RelativeLayout) findViewById(R.id.pop_hb_front);
        RelativeLayout.LayoutParams frontParams = (RelativeLayout.LayoutParams) frontLayout.getLayoutParams();

        initListeners();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Both buttons are looked up in act_pop_hb; the close button only finishes this activity.
     */
    private void initListeners() {

        View.OnClickListener onCloseClick=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.close_pop).setOnClickListener(onCloseClick);

        findViewById(R.id.pop_hb_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHbClick();
            }
        });
    }

    private void initData(){

    }

    private void onHbClick(){
    }

}
