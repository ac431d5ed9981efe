/*
 * Requests one splash ad over HTTP, turns the JSON reply into an AdData item, and shows it in a
 * full-screen image layout with a skip control and a five-step countdown. load enqueues the
 * request, and the response callback checks the HTTP status, then the server's StatusCode, fills
 * the item, makes sure the activity can still be used, builds SplashView and fires the listener
 * callbacks. Failed requests, bad replies and an unusable activity all go through notifyError.
 * SplashView and its inner click and countdown classes share the outer skipped flag, so a skip tap
 * stops any later countdown step.
 */
package com.ij.f.d.data;

import ad.util.AdLog;
import ad.util.ResourceHelper;
import ad.vendor.core.impl.splash.TtSplashError;
import ad.vendor.core.impl.splash.TtSplashListener;
import fad.action.model.bean.item.AdData;
import net.ellazo.ApiService;
import net.ellazo.HttpRequest;
import net.ellazo.HttpResponse;
import net.ellazo.ResponseCallback;
import sdk.ads.core.internal.net.SdkInitializer;
import sdk.ads.core.internal.util.ReportUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Loads one splash ad from the FAD server (load) and builds its view (getView). Every outcome
 * reaches the listener either through onAdViewReady then onAdShow, or through exactly one onNoAd
 * call from notifyError.
 */
public class FADSplashProxy {

    private final String tag = FADSplashProxy.class.getSimpleName();
    /**
     * Held weakly so a pending request does not keep the activity alive; the response checks that
     * it is still present and usable before building a view.
     */
    private WeakReference<Activity> activityRef;
    private View skipView;
    private SplashView splashView;
    private TtSplashListener callback;
    /**
     * Kept while the request runs; only onError clears it.
     */
    private HttpRequest adRequest;
    private String appId;
    private String adId;
    /**
     * Set by a skip tap and never cleared, so the countdown stays stopped for the rest of this
     * proxy's life.
     */
    private boolean skipped = false;
    private int status;

    public FADSplashProxy(Activity activity, View skipView,
                          String appId, String adCode, TtSplashListener callback) {

        SdkInitializer.init();

        this.activityRef = new WeakReference<>(activity);
        this.skipView = skipView;
        this.callback = callback;
        this.appId = appId;
        this.adId = adCode;

    }

    /** Asks the FAD server for the splash of this app id and ad code. */
    public void load() {
        // There is no guard against repeated calls: each call enqueues a new request and replaces
        // adRequest.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder()
                .setUrl(ApiService.getBaseUrl() + "Splash")
                .addQueryParam("AppId", appId)
                .addQueryParam("AdCode", adId);
        adRequest = HttpRequest.create(builder, listener);
        adRequest.enqueue();
    }

    /** The splash view once onAdViewReady was called, else null. */
    public View getView() {
        return splashView;
    }

    /**
     * Success needs two levels: HTTP 200, then StatusCode 200 inside the JSON body. Any other HTTP
     * code maps to -1, while a non-200 StatusCode is passed on with the server's MsgInfo.
     */
    private ResponseCallback listener = new ResponseCallback() {
        @Override
        public void onComplete(HttpResponse response) {
            if (response.statusCode == 200) {// 请求广告条目成功
                String body = response.body;
                // The catch also takes exceptions thrown by the listener callbacks inside this
                // block, and those then reach notifyError as well.
                try {
                    Log.i(tag, "load splash fad:" + body);
                    JSONObject bodyJson = new JSONObject(body);
                    int statusCode = bodyJson.getInt("StatusCode");
                    if (200 == statusCode) {
                        JSONObject data = bodyJson.getJSONObject("Data");
                        if (data == null) {
                            FADSplashProxy.this.notifyError(5004, "no fad");
                            return;
                        }
                        AdData fadItem = new AdData();
                        fadItem.actionType = data.getInt("ActionType");
                        fadItem.actionUrl = data.getString("ActionUrl");
                        // Values read here but not kept still act as required keys: if AdCode,
                        // IconUrl or AdType is missing, the lookup throws and the reply ends as a
                        // parse error.
                        data.getString("AdCode");
                        fadItem.adDesc = data.getString("AdDesc");
                        data.getString("IconUrl");
                        fadItem.imageUrl = data.getString("ImgUrl");
                        fadItem.title = data.getString("Title");
                        data.getInt("AdType");
                        // The item shares this proxy's weak reference and ad id.
                        fadItem.activityRef = activityRef;
                        fadItem.adId = adId;

                        // isDestroyed exists only from API 17, so older devices rely on the null
                        // and isFinishing checks alone.
                        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                            notifyError(-1, "activity invalid");
                            return;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && activityRef.get().isDestroyed()) {
                            notifyError(-1, "activity invalid");
                            return;
                        }
                        // splashView is assigned and fully wired before onAdViewReady, so a
                        // listener that calls getView from there gets the finished view.
                        splashView = new SplashView(activityRef.get());

                        splashView.setSkipView(skipView);
                        splashView.setListener(callback);
                        splashView.setImage(fadItem.getImageUrl());
                        splashView.setOnClickListener(fadItem);
                        if (null != skipView) {
                            skipView.setVisibility(View.VISIBLE);
                        }
                        ReportUtils.report(null, adId, 1);
                        if (callback != null) {
                            callback.onAdViewReady();
                        }
                        // The countdown starts between the two callbacks, so the first count is
                        // already on the skip view when onAdShow runs.
                        splashView.startCountDown();
                        if (callback != null) {
                            callback.onAdShow();
                        }
                        AdLog.log(tag, "load fad splash success");
                        return;
                    } else {
                        // If MsgInfo is missing, getString throws and the reply ends as a -1 parse
                        // error instead.
                        FADSplashProxy.this.notifyError(statusCode, bodyJson.getString("MsgInfo"));
                        return;
                    }
                } catch (Exception e) {
                    Log.e(tag, "解析body[" + body + "]失败", e);
                    FADSplashProxy.this.notifyError(-1, "parse splash fad error");
                    return;
                }
            } else {
                FADSplashProxy.this.notifyError(-1, "load splash fad error");
                return;
            }
        }

        @Override
        public void onError(Throwable t) {
            t.printStackTrace();
            FADSplashProxy.this.notifyError(-1, "load splash fad failure");
            // adRequest is cleared only on this path, after the listener has been told.
            adRequest = null;
        }
    };

    /**
     * The listener hears first, then the error is reported for this ad id and logged with a fresh
     * exception, so the log carries a stack trace.
     */
    private void notifyError(int errorCode, String msg) {
        if (callback != null) {
            callback.onNoAd(new TtSplashError(errorCode, msg));
        }
        ReportUtils.reportError(adId, msg);
        Log.e(tag, msg, new Exception(msg));
    }

    /**
     * Layout with the ad image stretched over the whole area and a logo at the bottom right;
     * clicks, skip and countdown all report to the same listener.
     */
    final class SplashView extends RelativeLayout {

        private AQuery query;
        private ImageView logoImage;
        private ImageView adImage;
        private View skipView;
        private String skipText = "";
        private TtSplashListener listener;
        /**
         * Starts at 5: the skip view shows 5 at startCountDown, then 4, 3, 2 and 1 a second apart.
         * The fifth tick reaches 0 and calls onAdTimeOver, about five seconds after the start.
         */
        private int countDown = 5;

        private void initViews() throws IllegalAccessException, NoSuchFieldException {
            adImage = new ImageView(getContext());
            // Ids are looked up in the app's resources by name, and setImage and setLogoImage find
            // the views again by the same names through AQuery, so the names must stay in step.
            adImage.setId(getResourceId("n1_t2_img"));
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            this.addView(adImage, imageParams);

            logoImage = new ImageView(getContext());
            logoImage.setId(getResourceId("n2_t2_img"));
            LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.addView(logoImage, logoParams);

            // AQuery is rooted at this layout, so its id lookups search only these children.
            query = new AQuery(this);
        }

        public SplashView(Context context) {
            super(context);
            try {
                // A failure here is only printed. query and adImage may then stay null, and the
                // later setters and click setup fall into their own catch or null checks.
                initViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setLogoImage(Bitmap logoImageBitmap) {
            try {
                query.id(getResourceId("n2_t2_img")).image(logoImageBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setLogoImage(String logoImageUrl) {
            try {
                query.id(getResourceId("n2_t2_img")).image(logoImageUrl, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Captures the skip label once, so each countdown step writes that label plus the number
         * instead of adding to earlier text.
         */
        public void setSkipView(View view) {
            skipView = view;
            if (skipView != null) {
                if (skipView instanceof TextView) {
                    skipText = ((TextView) skipView).getText().toString();
                }
                skipView.setOnClickListener(new SkipClickListener());
            }
        }

        public void setListener(TtSplashListener listener) {
            this.listener = listener;
        }

        public void setImage(String url) {
            AdLog.log(tag, "splash image:" + url);
            try {
                // AQuery loads the URL asynchronously, with no memory cache and with the file
                // cache.
                query.id(getResourceId("n1_t2_img")).image(url, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Overloads rather than overrides View.setOnClickListener: the handler goes on adImage,
         * not on the layout, and nothing happens if initViews failed before adImage was made.
         */
        public void setOnClickListener(AdData adData){
            if (null != adImage) {
                adImage.setClickable(true);
                adImage.setOnClickListener(new AdClickListener(adData));
            }
        }

        class AdClickListener implements OnClickListener {

            AdData adData;

            AdClickListener(AdData adData) {
                this.adData = adData;
            }

            @Override
            public void onClick(View v) {
                AdLog.log(tag, "splash click");
                // AdData handles the click first, then the listener is told; either one may be
                // absent.
                if (null != adData) {
                    adData.onClick(v);
                }
                if (null != listener)
                    listener.onAdClicked();
            }
        }

        class SkipClickListener implements OnClickListener {

            @Override
            public void onClick(View v) {
                AdLog.log(tag, "splash click skip");
                // The shared flag is set as well as the callback removed, so a tick that still
                // runs returns without counting.
                skipped = true;
                if (null != handler) {
                    handler.removeCallbacks(countDownTask);
                }
                if (null != listener)
                    listener.onAdSkip();
            }
        }

        class CountDownTask implements Runnable {

            @Override
            public void run() {
                if (skipped) return;
                countDown--;
                if (countDown <= 0) {
                    AdLog.log(tag, "splash timeOver");
                    if (null != listener)
                        listener.onAdTimeOver();
                } else {
                    AdLog.log(tag, "splash countDown:" + countDown);
                    setCountDown(countDown);
                    // handler is only set in startCountDown, so ticks reschedule themselves only
                    // after that call.
                    if (null != handler) {
                        handler.postDelayed(countDownTask, 1000);
                    }
                }
            }
        }

        private void setCountDown(int countDown) {
            // Only a TextView skip view shows the count; for example, the label Skip at count 3
            // gives Skip 3.
            if (null != skipView && skipView instanceof TextView) {
                ((TextView) skipView).setText(skipText + " " + countDown);
            }
        }

        private Runnable countDownTask = new CountDownTask();

        private Handler handler;

        /** Shows the first count and starts the countdown, one step a second. */
        void startCountDown() {
            // The Handler binds to the looper of the calling thread, so startCountDown must run on
            // a thread that has a looper, and every tick runs on that thread.
            handler = new Handler();
            setCountDown(countDown);
            handler.postDelayed(countDownTask, 1000);
        }

        /**
         * The app's id of that name (res/values/ids.xml), 0 when it has none.
         */
        public int getResourceId(String idName) throws IllegalAccessException, NoSuchFieldException {
            return ResourceHelper.getInstance(getContext()).getIdentifier(ResourceHelper.packageName, idName, "id");
        }

    }


}
