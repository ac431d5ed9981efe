/*
 * Picks an ad network at random for rewarded videos and splash screens, loads the ad through one
 * of two inner loaders and shows it, trying again when a load fails. Callers set the shared
 * context and user id with init and register a listener with initReward before calling
 * loadAndShowReward; showSplash drives splash ads separately. Each loader reports its load outcome
 * through LoadCallback as ok or error. Ad events such as show, click, close, reward and download
 * of an advertised app go to the registered VideoPlayerListener or to the splash PlaybackControl.
 * The static appContext, the listeners, userId, taskId and retryCount are shared by both loaders
 * as inner classes, and the show paths cast appContext to Activity.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import app.core.common.util.CacheStore;
import d.o.a.player.PlaybackControl;
import d.o.a.player.VideoPlayerListener;
import app.reward.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RewardAdManager {

    /**
     * Set to 1 by initGdtSdk. The GDT loadSplash checks it so that step runs only while it is
     * still 0. It is static, so the value holds across instances.
     */
    private static int gdtInitState = 0;
    /**
     * Candidates for the current splash attempt. loadSplashAd picks from this array and
     * removePlatformAt shrinks it after each failure.
     */
    private String[] splashPlatforms;
    private String[] remainingPlatforms;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RewardAdManager instance = null;
    /**
     * Shared by every method and by both loaders. Each entry point overwrites it, and the show and
     * splash paths cast it to Activity, so it must be an Activity when those run.
     */
    public static Context appContext = null;
    private static Context getAppContext() {
        return appContext;
    }
    /**
     * Split from platformOrder, and split again on every loadAndShowReward call.
     */
    private String[] rewardPlatforms;
    private HashMap<String,Integer> platformWeights = new HashMap<String,Integer>();
    private HashMap<String,Integer> platformBoost = new HashMap<String,Integer>();
    private HashMap<String,String> platformPackage = new HashMap<String,String>();
    private HashMap<String,String> platformName = new HashMap<String,String>();
    private HashMap<String,String> platformIcon = new HashMap<String,String>();
    private HashMap<String,String> platformDetailsUrl = new HashMap<String,String>();
    private HashMap<String,Object> apiParams = new HashMap<String,Object>();

    /**
     * Time of the last accepted showSplash call in milliseconds. It is static, so the 3000 ms
     * throttle applies across instances.
     */
    private static long lastSplashTime = 0;


    /**
     * Returns the shared instance and creates it on first use. The second null check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Joined with taskId as userId_taskId in the user id sent with each reward load; for example,
     * 42 and 7 give 42_7.
     */
    private String userId = "";
    /**
     * Inner-class loaders, so they read and write this manager's listeners, userId, taskId and
     * retryCount directly.
     */
    public GdtAdLoader gdtLoader = new GdtAdLoader();
    public CsjAdLoader csjLoader = new CsjAdLoader();
    public RewardAdManager() {
    }


    /**
     * Draw list for loadAndShowReward. With five csj entries out of six, a random pick chooses csj
     * with chance 5/6 and gdt with 1/6.
     */
    private String platformOrder = "csj,csj,csj,csj,csj,gdt";
    /**
     * Receives rewarded-ad events from both loaders. It must be set through initReward before any
     * ad loads, because the ad callbacks call it without a null check.
     */
    public VideoPlayerListener rewardListener;



    /**
     * Stores the context and the user id, and runs CacheStore.init each time the context is
     * replaced.
     */
    public void init(Context ctx,String userIdNow){
        appContext = ctx;

        CacheStore.init(appContext);

        userId = userIdNow;
    }

    /**
     * Registers the reward listener and splits platformOrder into rewardPlatforms.
     */
    public void initReward(Context ctx, VideoPlayerListener listener){

        appContext = ctx;

        CacheStore.init(appContext);

        rewardListener = listener;


        Log.e("----","reward_load_list:"+platformOrder);
        rewardPlatforms = platformOrder.split(",");
    }

    private static Random random = new Random();
    /**
     * Counts consecutive load attempts. It is reset to 0 when a loader actually shows a video or
     * when the limit is hit.
     */
    private int retryCount = 0;
    private String taskId = "";
    /**
     * Chooses a network, loads a rewarded video and shows it once loaded, calling itself again
     * when the load fails. taskId is stored first so the retry and the loaders' user id use it.
     * retryCount rises on every call and is reset by a successful show, so the sixth call in a row
     * without a show displays a toast, resets the count and stops; a chain makes at most five load
     * attempts.
     */
    public void loadAndShowReward(String type, String task_id){
        taskId = task_id;
        retryCount ++;
        // Reached on the sixth consecutive call, after calls one to five have each made a load
        // attempt.
        if(retryCount >= 6){
            ToastUtil.show(appContext, "视频准备中，请稍后再试。", Toast.LENGTH_LONG);
            retryCount = 0;
            return;
        }
        rewardPlatforms = platformOrder.split(",");
        // nextInt(6) gives 0 to 5; indexes 0 to 4 hold csj and index 5 holds gdt.
        int index = new Random().nextInt(rewardPlatforms.length);
        String theAd = rewardPlatforms[index];

        Log.e("----","loadTheAd:"+theAd);
        // Only the value big changes the pick, forcing csj; any other type leaves the random
        // choice as drawn.
        if(type.equals("big")){theAd="csj";}

        Log.e("----","loadAndShowRewardAd:"+theAd);

        // A failed gdt load goes back through loadAndShowReward, which draws a network again. A
        // successful load shows at once from the load callback.
        if(theAd.equals("gdt")){
            gdtLoader.loadReward(new LoadCallback() {
                @Override
                public void onResult(String message) {
                    if(!message.equals("ok")){
                        loadAndShowReward("csj", taskId);
                    }else{
                        gdtLoader.showReward();
                    }
            }
        });
        }else if(theAd.equals("csj")){
            csjLoader.loadReward(new LoadCallback() {
                @Override
                public void onResult(String message) {
                    Log.e("----","loadAndShowRewardAd-csj:"+message);
                    if(!message.equals("ok")){
                        String nextType;
                        if(retryCount < 4){nextType = "csj";}else{nextType = "gdt";}
                        loadAndShowReward(nextType, taskId);
                    }else{
                        csjLoader.showReward();
                    }
                }
            });
        }
    }



    /**
     * Loads and shows the csj network's rewarded and splash ads. Its flags track the first click,
     * a single download report and a single splash result. The loaded reward ad is kept in
     * rewardVideoAd until showReward uses it.
     */
    public class CsjAdLoader{

        private LoadCallback callback;
        /**
         * Guards loadSplash so the callback gets at most one result among error, timeout and show.
         */
        private boolean splashDone = false;
        private TTAdNative adNative;
        private String appName = null;
        /**
         * Set to 1 by the first onDownloadActive; onAdClose reports the app name only when it is
         * 1.
         */
        private int downloadState = 0;
        private boolean clicked = false;
        private boolean downloadStarted = false;
        /**
         * Set when an app name is reported through onQualityChanged and never cleared in this
         * class, so that report happens at most once per loader.
         */
        private boolean callbackSent = false;

        // 头条激励视频加载
        public void loadReward(LoadCallback cb){

            // The listener in loadRewardAd reports error or ok through this stored callback.
            callback = cb;

            Log.i("----","csj33333333333"+apiParams.toString());

            // A fresh TTAdNative is built for each load from the application context, replacing
            // the one from any earlier load or splash.
            TTAdSdk.getAdManager().requestPermissionIfNecessary(getAppContext());
            adNative = TTAdSdk.getAdManager().createAdNative(getAppContext().getApplicationContext());

            loadRewardAd("YOUR_CSJ_REWARD_CODE_ID",1);
        }
        /**
         * Builds the slot with the reward name, the amount and the userId_taskId pair, then loads
         * it. The listener sends ok only after it attaches the interaction and download listeners,
         * so a show started from the callback already has them.
         */
        private void loadRewardAd(String csjRewardCodeId, int orientation){

            Log.e("RewardVideoAd","----Callback --> loadAd2:"+userId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(csjRewardCodeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") // 奖励的名称
                    .setRewardAmount(3)  // 奖励的数量
                    .setUserID(userId + "_" + taskId)//用户id
                    .setMediaExtra("") //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
            Log.e("RewardVideoAd","----Callback --> task_id:"+taskId);
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener(){

                @Override
                public void onError(int code, String message) {
                    callback.onResult("error");
                    Log.e("RewardVideoAd","----csj-Callback --> onError: " + code + ", " + message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e("RewardVideoAd","----csj-Callback --> onRewardVideoAdLoad");
                    // Kept for showReward, which shows it once and then clears it.
                    rewardVideoAd = ad;
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // The reward listener's player-style methods carry ad events;
                            // onVideoPlayStart marks the ad as on screen.
                            rewardListener.onVideoPlayStart();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // Only the first bar click after showReward reports onProgress(1),
                            // because showReward clears clicked.
                            if(!clicked){
                                rewardListener.onProgress(1);
                            }
                            clicked = true;
                        }

                        @Override
                        public void onVideoError() {
                        }

                        @Override
                        public void onAdClose() {
                            rewardListener.onVideoReset();
                            // On close, the app name captured when the download began is reported
                            // once, but only if a download started and no name was reported yet.
                            if(!callbackSent && downloadState == 1){
                                if(appName != null){
                                    callbackSent = true;
                                    rewardListener.onQualityChanged(appName);
                                }
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            rewardListener.onVideoPlayComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                            Log.i("RewardVideoAd","----csj-onReward");
                            // Both loaders send the same fixed map with name and fee 1, whatever
                            // amount or verification result the SDK passes.
                            HashMap<String,String> rewardInfo = new HashMap<String,String>();
                            rewardInfo.put("name","激励");
                            rewardInfo.put("fee","1");
                            rewardListener.onStateInfo(rewardInfo);
                        }
                    });

                    rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String downloadAppName) {
                            // The first time a download becomes active, its app name is reported
                            // through onError. downloadStarted blocks repeat reports from later
                            // progress callbacks until onIdle clears it.
                            if(!downloadStarted){
                                downloadStarted = true;
                                downloadState = 1;
                                appName = downloadAppName;

                                rewardListener.onError(downloadAppName);
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            rewardListener.onCoverChanged(appName);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // readApkPackageName returns an empty string when the file cannot be
                            // parsed, so the isEmpty test skips the report in that case.
                            String name = readApkPackageName(fileName);
                            if(name != null && !name.isEmpty()){
                                if(!callbackSent){
                                    callbackSent = true;
                                    rewardListener.onQualityChanged(name);
                                }
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onIdle() {
                            // Clearing the flag lets the next active download report its name
                            // again.
                            downloadStarted = false;
                        }
                    });


                    callback.onResult("ok");

                }

                @Override
                public void onRewardVideoCached() {
                    Log.e("RewardVideoAd","----csj-Callback --> onRewardVideoCached");
                }
            });
        }

        // 头条开屏加载
        public void loadSplash(LoadCallback cb, ViewGroup container){

            // The callback receives ok when the splash is shown, or error on load failure or
            // timeout.
            callback = cb;

            // Cleared for each load so this splash can report its own single result.
            splashDone = false;

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            adNative = TTAdSdk.getAdManager().createAdNative(RewardAdManager.getAppContext());

            adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {

                    Log.d("RewardVideoAd", String.valueOf(message));
                    // onError, onTimeout and onAdShow all check splashDone, so only the first of
                    // them reaches the callback; a late timeout after the ad shows is ignored.
                    if(!splashDone){
                        splashDone = true;
                        callback.onResult("error");
                    }
                }

                @Override
                public void onTimeout() {

                    if(!splashDone){
                        splashDone = true;
                        callback.onResult("error");
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    Log.d("RewardVideoAd", "开屏广告请求成功");
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    // The splash view replaces whatever the container held. With no view or no
                    // container, nothing is added.
                    if (view != null && container != null) {


                        //把SplashView 添加到ViewGroup中
                        container.removeAllViews();
                        container.addView(view);
                    }
                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d("RewardVideoAd", "onAdClicked");
                            // splashListener is the PlaybackControl given to showSplash: a click
                            // pauses it, showing plays it, and skip or time-over stops it.
                            splashListener.pause();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d("RewardVideoAd", "onAdShow");
                            Log.i("----","----onSplashAdSuccessPresentScreen");
                            if(!splashDone){
                                splashDone = true;
                                // Success is reported when the splash is displayed, not when it
                                // loads.
                                callback.onResult("ok");
                            }
                            splashListener.play();
                        }

                        @Override
                        public void onAdSkip() {
                            Log.d("RewardVideoAd", "onAdSkip");
                            splashListener.stop();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d("RewardVideoAd", "onAdTimeOver");
                            splashListener.stop();
                        }
                    });
                }
            }, 3000);
        }

        // 显示激励视频。
        public void showReward(){
            // clicked is cleared so the first bar click of this showing is reported.
            clicked = false;
            ((Activity) RewardAdManager.getAppContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because the ad is shown on the Activity held in
                    // appContext. A null ad means none is loaded or the last one was already
                    // shown.
                    if (rewardVideoAd != null) {

                        // A successful show ends the retry chain, so the next loadAndShowReward
                        // starts from a count of zero.
                        retryCount = 0;
                        rewardVideoAd.showRewardVideoAd((Activity) RewardAdManager.getAppContext(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "main");
                        // Cleared so the same ad object is not shown twice; another loadReward is
                        // needed first.
                        rewardVideoAd = null;

                    } else {
                        rewardListener.onSourceChanged("穿山甲广告必须先预加载(初始化)，再加载广告！[loadAd  和 showAd 分开]");
                    }
                }
            });
        }



        private TTRewardVideoAd rewardVideoAd;
    }

    /**
     * Loads and shows the GDT network's rewarded and splash ads. callbackSent is cleared for each
     * load so each load reports one result. apkPackageName is taken from the loaded ad's apk info
     * url; it is reported when a download is confirmed and again when the ad closes.
     */
    public class GdtAdLoader{
        private boolean videoCached;
        private boolean videoLoaded;
        private int downloadState;
        private LoadCallback callback;
        private SplashAD splashAd;
        private boolean clicked;
        private boolean downloadConfirmed = false;
        private boolean callbackSent = false;
        private String apkPackageName = null;

        public GdtAdLoader(){
            clicked = false;
        }

        private RewardVideoAD rewardVideoAd;

        /**
         * Only marks gdtInitState as 1 and logs.
         */
        public void initGdtSdk(){

            gdtInitState = 1;
            Log.e("----","init-gdt======================================");
        }

        // 广点通激励视频加载
        public void loadReward(LoadCallback cb){

            callback = cb;
            // Cleared so that whichever of onADLoad or onError fires first for this load reports,
            // and only once.
            callbackSent = false;

            rewardVideoAd = new RewardVideoAD(getAppContext(), "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                    // 广告数据准备就绪，可调用show()展示广告
                    videoLoaded = true;

                    if(!callbackSent){
                        callbackSent = true;
                        callback.onResult("ok");
                    }

                    rewardVideoAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirm(Activity activity, final int dialogType, final String url, final DownloadConfirmCallBack callBack) {

                            Log.e("RewardVideoAd","--------onDownloadConfirm1");
                            // With a known package, a confirm marks the download and reports the
                            // package through onError. onConfirm is called in every case, so the
                            // download goes ahead.
                            if(apkPackageName != null){
                                Log.e("RewardVideoAd","--------onDownloadConfirm2");
                                downloadConfirmed = true;
                                rewardListener.onError(apkPackageName);
                            }


                            callBack.onConfirm();
                        }
                    });


                    // Cleared for each newly loaded ad so a package or confirmation from an
                    // earlier ad is not reported for this one.
                    apkPackageName = null;
                    downloadState = 0;
                    downloadConfirmed = false;

                    String apkInfoUrl = rewardVideoAd.getApkInfoUrl();
                    if (apkInfoUrl != null && apkInfoUrl.length() > 0) {
                        Log.d("rainbow", "onResume content :" + apkInfoUrl);
                        // 从链接中截取 pkgName= 与 &channelId= 之间的包名

                        int nameIndex = apkInfoUrl.indexOf("pkgName=");
                        // 8 is the length of pkgName=, so beginIndex is the first character of the
                        // name. For a url ending in pkgName=com.example.app&channelId=5, the
                        // substring from there to the last &channelId= is com.example.app.
                        int beginIndex = nameIndex+8;
                        int lastIndex = apkInfoUrl.lastIndexOf("&channelId=");
                        Log.d("GDT_Download","--------begin  "+beginIndex);
                        Log.d("GDT_Download","--------last  "+lastIndex);

                        // Without pkgName= the package stays null. When &channelId= is missing,
                        // the rest of the url is taken as the name and downloadState becomes 1.
                        // When &channelId= sits at or before the name start, nothing is set.
                        if(nameIndex != -1){
                            if(lastIndex != -1 && beginIndex < lastIndex){
                                String pkgName = apkInfoUrl.substring(beginIndex, lastIndex);
                                Log.d("GDT_Download","--------getApkInfoUrl  包名:"+pkgName);
                                apkPackageName = pkgName;
                            }else if(lastIndex == -1){
                                String pkgName = apkInfoUrl.substring(beginIndex);
                                Log.d("GDT_Download","--------getApkInfoUrl  包名:"+pkgName);
                                apkPackageName = pkgName;
                                downloadState = 1;
                            }

                        }

                    }

                }

                @Override
                public void onVideoCached() {
                    // 视频素材缓存成功
                    videoCached = true;
                    Log.i("RewardVideoAd", "onVideoCached");

                }

                @Override
                public void onADShow() {
                    Log.i("RewardVideoAd", "onADShow");
                    rewardListener.onVideoPlayStart();

                }

                @Override
                public void onADExpose() {
                    Log.i("RewardVideoAd", "onADExpose");
                }

                @Override
                public void onReward(Map<String, Object> map) {

                    Log.i("RewardVideoAd","----gdt-onReward");
                    HashMap<String,String> rewardInfo = new HashMap<String,String>();
                    rewardInfo.put("name","激励");
                    rewardInfo.put("fee","1");
                    rewardListener.onStateInfo(rewardInfo);
                }

                @Override
                public void onADClick() {
                    // Every click reports onProgress(1); onProgress(3) is sent only for the first
                    // click after showReward clears clicked.
                    rewardListener.onProgress(1);
                    if(!clicked){
                        rewardListener.onProgress(3);
                    }
                    clicked = true;
                }

                @Override
                public void onVideoComplete() {
                    rewardListener.onVideoPlayComplete();
                }

                @Override
                public void onADClose() {
                    rewardListener.onVideoReset();

                    // The package is reported on close only if a download was confirmed for this
                    // ad.
                    if(downloadConfirmed){
                        if(apkPackageName != null){
                            Log.e("RewardVideoAd","--------onADClose2");
                            rewardListener.onQualityChanged(apkPackageName);
                        }
                    }
                }

                @Override
                public void onError(AdError adError) {
                    // Sends error only when no result has gone out yet, so an error after onADLoad
                    // already sent ok is only logged.
                    if(!callbackSent){
                        callbackSent = true;
                        callback.onResult("error");
                    }
                    Log.i("RewardVideoAd", "----onError, error code: "
                            + adError.getErrorCode() + ", error msg: "
                            + adError.getErrorMsg());
                }

            },true);

            // Reset before loading. onADLoad sets it, and showReward refuses to show until then.
            videoLoaded = false;
            // The server-side verification carries the same userId_taskId pair as the csj slot.
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("")
                    .setUserId(userId + "_" + taskId)
                    .build();
            rewardVideoAd.setServerSideVerificationOptions(options);
            rewardVideoAd.loadAD();
        }

        // 广点通开屏加载
        public void loadSplash(LoadCallback cb, ViewGroup container){

            // initGdtSdk runs only on the first GDT splash, while gdtInitState is still 0.
            if(gdtInitState == 0 ){
                initGdtSdk();
            }

            callback = cb;
            // Cleared so only the first of onNoAD and onADPresent reaches the callback.
            callbackSent = false;
            SplashADListener adListener = new SplashADListener() {
                @Override
                public void onADDismissed() {
                    splashListener.stop();
                }

                @Override
                public void onNoAD(AdError error) {
                    if(!callbackSent){
                        callbackSent = true;
                        callback.onResult("error");
                    }
                }

                @Override
                public void onADPresent() {
                    Log.i("----","----onSplashAdSuccessPresentScreen");
                    if(!callbackSent){
                        callbackSent = true;
                        callback.onResult("ok");
                    }

                    splashListener.play();
                }

                @Override
                public void onADClicked() {
                    splashListener.pause();
                }

                @Override
                public void onADTick(long millisLeft) {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLoaded(long expireTimestamp) {

                }
            };

            // Built with appContext cast to Activity, then fetched and shown straight into the
            // container.
            splashAd = new SplashAD(((Activity)RewardAdManager.getAppContext()), "YOUR_GDT_SPLASH_POS_ID", adListener);
            splashAd.fetchAndShowIn(container);
        }

        /**
         * Shows only after onADLoad has set videoLoaded. Otherwise the listener gets a please-wait
         * message through onSourceChanged.
         */
        public void showReward(){
            clicked = false;

            if (videoLoaded && rewardVideoAd != null) {
                try{
                    rewardVideoAd.showAD();
                    // After a successful showAD, the listener gets onVideoPaused and the retry
                    // chain ends. Each exception type instead maps to its own not-ready message
                    // and leaves retryCount as it is.
                    rewardListener.onVideoPaused();
                    retryCount = 0;
                    return;

                }catch (IllegalArgumentException e) {

                    e.printStackTrace();

                    rewardListener.onSourceChanged("gdt not ready3");
                    return;
                } catch (NullPointerException e) {
                    rewardListener.onSourceChanged("gdt not ready4" + e.getMessage());
                    return;
                } catch (Exception e) {
                    rewardListener.onSourceChanged("gdt not ready5" + e.getMessage());
                    return;
                }
            }
            rewardListener.onSourceChanged("请稍后，正在加载视频！");

        }
    }


    /**
     * Splash playback control, set by showSplash and driven by both loaders' splash callbacks.
     */
    private PlaybackControl splashListener;

    private ViewGroup splashContainer;

    /**
     * Starts a splash attempt unless one was accepted within the last 3000 ms. The container and
     * context are stored even when the call is throttled, but the listener and platform list are
     * set only for an accepted call. Loading is posted to the UI thread of the Activity in
     * appContext.
     */
    public void showSplash(Context ctx, PlaybackControl listener, ViewGroup container){

        splashContainer = container;
        appContext = ctx;

        long now = System.currentTimeMillis();
        // For example, after an accepted call at 10000 ms, a call at 12500 ms is 2500 ms later and
        // returns, while one at 13001 ms goes ahead.
        if(now - lastSplashTime <= 3000){
            return;
        }

        lastSplashTime = now;
        splashListener = listener;


        CacheStore.init(appContext);

        // Each accepted call starts again from both networks, undoing removals made during an
        // earlier attempt.
        String splashAll = "csj,gdt";
        splashPlatforms = splashAll.split(",");

        ((Activity)appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                loadSplashAd(splashContainer);
            }
        });
    }

    /**
     * splashOk records whether the latest splash result was ok; splashCached becomes true after
     * any successful splash.
     */
    private boolean splashOk;
    private boolean splashCached;
    /**
     * Picks a splash network at random from splashPlatforms and loads it. On failure the picked
     * entry is removed and it tries again, so each network is tried at most once per accepted
     * showSplash. For example, if gdt at index 1 is picked and fails, the list becomes [csj] and
     * nextInt(1) gives 0. If csj also fails, the list is empty and the length check stops.
     */
    private void loadSplashAd(ViewGroup container) {

        Log.e("----","====loadTheSplashAd====0001");
        // A missing list, before any showSplash, or an empty one ends the chain without further
        // callbacks.
        if(splashPlatforms == null){return;}
        if(splashPlatforms.length < 1){return;}

        int index = new Random().nextInt(splashPlatforms.length);
        String platform = splashPlatforms[index];
        if(platform != null){
            Log.e("----","====loadTheSplashAd====0002:"+platform);
            if(platform.equals("gdt")){

                gdtLoader.loadSplash(new LoadCallback() {
                    @Override
                    public void onResult(String message) {
                        if(!message.equals("ok")){
                            splashOk = false;
                            // index is the position at pick time. This relies on splashPlatforms not
                            // changing between the pick and this callback.
                            removePlatformAt(index);
                            loadSplashAd(container);
                        }else{
                            splashOk = true;
                            splashCached = true;
                        }
                    }
                }, container);
            }else if(platform.equals("csj")){

                csjLoader.loadSplash(new LoadCallback() {
                    @Override
                    public void onResult(String message) {
                        if(!message.equals("ok")){
                            splashOk = false;
                            removePlatformAt(index);
                            loadSplashAd(container);
                        }else{
                            splashOk = true;
                            splashCached = true;
                        }
                    }
                }, container);
            }
        }
    }


    /**
     * Builds a copy one entry shorter without the entry at indexToRemove and makes it the new
     * splashPlatforms; remainingPlatforms ends up pointing at the same array.
     */
    private void removePlatformAt(int indexToRemove) {

        if (splashPlatforms != null && splashPlatforms.length > 0) {
            remainingPlatforms = new String[splashPlatforms.length - 1];
            int newIndex = 0;
            for (int i = 0; i < splashPlatforms.length; i++) {
                if (i != indexToRemove) {
                    remainingPlatforms[newIndex++] = splashPlatforms[i];
                }
            }

            splashPlatforms = remainingPlatforms;
        }
    }

    // 读取已下载安装包的包名，读取失败时返回空字符串
    private String readApkPackageName(String apkPath) {
        // Parses the archive at the given path without installing it; a null result means the file
        // could not be read as a package.
        PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            String packageName = packageInfo.applicationInfo.packageName;
            Log.d("DML", "----name-name-name-name-name-name-name-name-name==" + packageName);
            return packageName;
        }
        Log.d("DML", "----name-name-name-name-name-name-name-name-name==00000");
        return "";
    }

    /**
     * Carries load results; the loaders in this class pass only ok or error.
     */
    public interface LoadCallback {
        void onResult(String message);
    }

}
