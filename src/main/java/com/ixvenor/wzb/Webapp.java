/*
 * Activity that shows the page named by the "url" extra in a WebView, under a title from
 * "web_title" or "查看" when none is given. onCreate shows a LoadingDialog and then initWebView,
 * which configures settings and clients before loading the url. ProgressChromeClient dismisses the
 * dialog when progress reaches 100. AppWebViewClient opens "whttp" links in a new Webapp and hands
 * ".apk" links to the system. It serves .js and .css requests under a fixed asset prefix from the
 * app's bundled assets.
 */
package com.ixvenor.wzb;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.djtx.gold.R;

import app.reward.BridgeWebViewClient;
import app.reward.core.LoadingDialog;
import app.core.common.util.CacheStore;
import app.reward.util.AppState;
import d.o.a.model.UserBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Webapp extends com.ixvenor.wzb.tools.ConnectionManager {
    /** The app's own web host: a whttp link carries the user's uuid only to it. */
    public static final String APP_HOST = "app.sample-host.example";

    /**
     * Null unless the "web_title" extra is present; the header then shows the default.
     */
    public String title;
    public String logTag = "Webapp";
    /**
     * Refers to the activity itself; it is used as the context for the loading dialog.
     */
    public Context context2 = this;
    /**
     * Filled from the "url" extra in onCreate and loaded once by initWebView.
     */
    public String url;
    public WebView webView;
    public BridgeWebViewClient webViewClient;

    // A Timer is created once when the class loads but not kept
    static {
        new Timer();
    }

    public Webapp() {
        new HashMap<String,Timer>();
        new ResetTask();
    }

    /**
     * Needs setContentView to have run so R.id.user_webview is found. configureWebView must come
     * before loadUrl so JavaScript, storage and both clients apply to the first page.
     */
    @SuppressLint("NewApi")
    public void initWebView(){
        webView = (WebView)findViewById(R.id.user_webview);
        configureWebView();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CacheStore.get(this);
        setContentView(R.layout.activity_home_webapp);

        // Read before the bundle checks below; when the extra is missing, url keeps its previous
        // value.
        if(getIntent().hasExtra("url"))
            url  = getIntent().getStringExtra("url");




        Intent intent = getIntent();
        if(!intent.equals(null)){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                if(bundle.containsKey("info")){
                    HashMap info = (HashMap) bundle.getSerializable("info");
                }

                if(bundle.containsKey("web_title"))
                    this.title = bundle.getString("web_title");
            }
        }




        TextView top_title = (TextView)findViewById(R.id.header_title);
        top_title.setText(this.title == null ? "查看" : this.title);

        Button header_left_btn = (Button) findViewById(R.id.header_left_btn);
        header_left_btn.setVisibility(View.VISIBLE);
        header_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Webapp.this.finish();
            }
        });
        ImageView mainRightButton = (ImageView)findViewById(R.id.header_right_img);
        // The header's right image is hidden and its click listener does nothing.
        mainRightButton.setVisibility(View.INVISIBLE);
        mainRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Shown before the page starts loading so it covers the first load; ProgressChromeClient
        // dismisses it.
        loadingDialog = LoadingDialog.show(context2, "", true,true,null);
        initWebView();
    }

    /**
     * Dismisses only when progress is exactly 100 and the dialog is still showing, so later pages
     * that reach 100 again do no harm.
     */
    public class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(newProgress==100){
                if (loadingDialog!=null&&loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getStringExtra("act");
            if(act.equals("play_progress")){
            }else if(act.equals("download")){
            }
        }
    }

    /**
     * When run by a Timer, calls AppState.reset with false.
     */
    public class ResetTask extends TimerTask{

        @Override
        public void run() {
            AppState.reset( false);
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView() {
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        try{
            this.webView.getSettings().setJavaScriptEnabled(true);
        }catch(Exception e){
            System.out.println(e);
        }
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);



        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        String appCacheDir = getFilesDir().getAbsolutePath()+"/webcache";
        this.webView.getSettings().setAppCachePath(appCacheDir);
        this.webView.getSettings().setAppCacheEnabled(true);
        // Applies only above LOLLIPOP (API 21), allowing some http content inside https pages.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setBlockNetworkImage(false);
        this.webView.setWebChromeClient(new ProgressChromeClient());
        this.webViewClient = new AppWebViewClient(webView);
        this.webViewClient.setup();
        this.webView.setWebViewClient(webViewClient);

    }

    public class AppWebViewClient extends BridgeWebViewClient{
        /**
         * Every message from the page is logged with logTag; no reply is sent through the
         * callback.
         */
        public AppWebViewClient(WebView webView) {
            super(webView, new BridgeWebViewClient.MessageHandler() {
                @Override
                public void onMessage(Object data, BridgeWebViewClient.ResponseCallback callback) {
                    Log.i("----=======", "data:"+logTag+",,,,,"+data.toString());
                }
            });
            setup();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("whttp")) {
                Intent intent = new Intent();
                intent.setClass(Webapp.this, com.ixvenor.wzb.Webapp.class);
                Bundle bundle = new Bundle();
                String nurl = url.replace("whttp", "http");
                if (APP_HOST.equals(Uri.parse(nurl).getHost()))
                    nurl += "/os/android/uuid/"+UserBean.instance.getUuId();
                bundle.putString("url", nurl);
                bundle.putString("web_title", "查看");
                intent.putExtras(bundle);
                Webapp.this.startActivity(intent);
                return true;
            }else if(url.endsWith(".apk")){
                Uri apkurl = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,apkurl);
                Webapp.this.startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String prefix = "https://www.assets-host.example/android_asset/";
            if (url.contains(prefix)) {
                url = url.replace(prefix, "");
                InputStream is = null;
                try {
                    is = Webapp.this.getAssets().open(url);
                    WebResourceResponse response = null;
                    if (url.endsWith(".js")) {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", is);
                    } else if (url.endsWith(".css")) {
                        response = new WebResourceResponse("text/css", "UTF-8", is);
                    }
                    // No response owns the stream in this case, so it is closed here before
                    // returning null.
                    if (response == null)
                        is.close();
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(webview, request);
        }
    }

}
