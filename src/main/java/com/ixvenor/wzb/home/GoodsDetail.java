/*
 * Shows one goods record passed in the "info" extra: an auto-scrolling banner of its pictures, the
 * discount and market prices, virtual_sales, and its "describe" HTML in a WebView. initViews fills
 * the views from infoMap, then initWebView configures the WebView and installs DetailWebViewClient
 * and ProgressChromeClient before the HTML is loaded. DetailWebViewClient serves .js and .css
 * files from the app's assets for one URL prefix, opens "whttp" links in Webapp and hands .apk
 * links to the system. ProgressChromeClient dismisses the inherited loadingDialog once loading
 * completes.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.djtx.gold.R;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ixvenor.wzb.Webapp;
import com.ixvenor.wzb.tools.ConnectionManager;

import app.reward.BridgeWebViewClient;
import d.o.a.adapter.ItemInfo;
import d.o.a.model.UserBean;
import app.reward.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsDetail extends ConnectionManager {
    private View rootView;
    private Context hostContext = this;

    /**
     * Goods record from the "info" extra. initViews reads its images, discount_price,
     * market_price, virtual_sales and describe keys, so each must be present.
     */
    private HashMap<String, Object> infoMap = new HashMap<String, Object>();

    private SimpleImageBanner bannerView;

    /**
     * Banner source: one ItemInfo per picture URL, with the URL in label and value left empty.
     */
    private ArrayList<ItemInfo> images = new ArrayList<>();

    private WebView webView;
    private BridgeWebViewClient webClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(
                R.layout.act_goods_detail, null);

        this.setContentView(rootView);

        Intent intent = getIntent();
        if (!intent.equals(null)) {
            Bundle bundle = intent.getExtras();
            // 获取intent里面的bundle对象
            if (bundle != null) {
                if (bundle.containsKey("info")) {
                    infoMap = (HashMap) bundle.getSerializable("info");
                }
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        this.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initViews() {

        TextView tv = (TextView) rootView.findViewById(R.id.header_title);

        tv.setText("详情");

        Button btn = (Button)rootView.findViewById(R.id.header_left_btn);

        btn.setVisibility(View.VISIBLE);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_send_me).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The exchange button performs no exchange; it always shows the same toast.
                ToastUtil.show(GoodsDetail.this, "暂无兑换资格", Toast.LENGTH_LONG);
            }
        });


        bannerView = (SimpleImageBanner) rootView.findViewById(R.id.sib_simple_usage);

        bannerView.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // Without "|", the whole value is one URL, so even an empty value becomes a single banner
        // item. Otherwise each "|"-separated field becomes an item, in order; for example,
        // "a.jpg|b.jpg" gives two.
        if (!infoMap.get("images").toString().contains("|")) {
            ItemInfo newInfo = new ItemInfo();

            newInfo.label = infoMap.get("images").toString();
            newInfo.value = "";

            images.add(newInfo);
        } else {
            String[] fields = infoMap.get("images").toString().split("\\|");

            for (int i = 0; i < fields.length; i++) {
                ItemInfo newInfo = new ItemInfo();

                newInfo.label = fields[i];
                newInfo.value = "";

                images.add(newInfo);
            }
        }

        bannerView.setSource(images);
        bannerView.startScroll();

       tv = (TextView) rootView.findViewById(R.id.discount_price);
        tv.setText("￥" + infoMap.get("discount_price").toString());

        tv = (TextView) rootView.findViewById(R.id.market_price);
        tv.setText("(市场价:" + infoMap.get("market_price").toString() + ")");

        tv = (TextView) rootView.findViewById(R.id.virtual_sales);
        tv.setText("库存:" + infoMap.get("virtual_sales").toString());

        // 获取WEBVIEW实例
        webView = (WebView) findViewById(R.id.user_webview);

        // 初始化WebView设置
        initWebView();

        // With a null base URL the document is loaded as about:blank. Its links and resource
        // requests pass through DetailWebViewClient, which initWebView has installed before this
        // call.
        webView.loadDataWithBaseURL(null, ""  + infoMap.get("describe").toString(), "text/html",  "UTF-8", null);
    }

    public class DetailWebViewClient extends BridgeWebViewClient {
        public DetailWebViewClient(WebView webView) {
            // The bridge's message handler does nothing with incoming data or its response
            // callback.
            super(webView, new MessageHandler() {
                @Override
                public void onMessage(Object data, ResponseCallback function) {
                }
            });

            setup();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // Requests under this prefix are mapped to asset files: the prefix followed by
            // js/app.js opens js/app.js from the assets.
            if (url.contains("https://www.webhost.example/android_asset/")) {
                url = url.replace("https://www.webhost.example/android_asset/", "");
                // 去掉前缀，得到 assets 中的文件名

                try {
                    InputStream asset = getAssets().open(url);

                    // Only .js and .css are answered from assets. For any other type the stream is
                    // closed and null is returned, which lets the WebView load the URL itself.
                    if (url.endsWith(".js")) {
                        return new WebResourceResponse("application/x-javascript",
                                "UTF-8", asset);
                    } else if (url.endsWith(".css")) {
                        return new WebResourceResponse("text/css", "UTF-8", asset);
                    }
                    asset.close();
                    return null;
                } catch (Exception e) {
                    // An asset that fails to open falls through to the superclass handling below.
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("whttp")) {
                Intent intent = new Intent();

                intent.setClass(GoodsDetail.this, Webapp.class);
                Bundle extras = new Bundle();

                url = url.replace("whttp", "http");

                extras.putString("url", !Webapp.APP_HOST.equals(Uri.parse(url).getHost()) ? url :
                        url + "/os/android/uuid/" + UserBean.instance.getUuId());
                extras.putString("web_title", "查看");
                intent.putExtras(extras);

                startActivity(intent);
                return true;
            }

            // A link to an .apk file goes to whichever app handles ACTION_VIEW for the URI, and
            // the WebView does not load it.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only full progress dismisses the dialog; intermediate values leave it showing.
            if (newProgress == 100) {
                if (loadingDialog != null
                        && loadingDialog.isShowing()) {

                    loadingDialog.dismiss();
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Must run before initViews loads the HTML, so that JavaScript, storage and both clients are
     * in place.
     */
    private void initWebView() {
        // 禁用缩放
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception exc) {
            System.out.println(exc);
        }

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage 功能
        webView.getSettings().setDomStorageEnabled(true);

        // 开启 database storage 功能
        webView.getSettings().setDatabaseEnabled(true);
        // App cache files go under the app's private files directory, as <filesDir>/webcache.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";

        // 设置应用缓存路径
        webView.getSettings().setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);

        // 混合内容只放行图片等被动内容，不放行脚本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The check is strictly greater than LOLLIPOP, so API 21 keeps the WebView's default
            // mixed-content mode.
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**
         * 不阻止加载网络图片
         */
        webView.getSettings().setBlockNetworkImage(false);

        webView.setWebChromeClient(new ProgressChromeClient());

        webClient = new DetailWebViewClient(webView);
        webClient.setup();

        webView.setWebViewClient(webClient);
    }
}
