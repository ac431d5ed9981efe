/*
 * Entry point that starts the SDK. init records the app id and parses the config JSON from
 * Constants. It calls initSdks, then asks AdLoader to preload splash, rewarded video and
 * interstitial ads. initSdks starts ADShow once and stores the config in ConfigHolder. It then
 * sets initialized, starts JadYunSdk and TTAdSdk, and checks the gdtucfg asset. Static flags keep
 * each third-party SDK from being initialized twice in a process. Each SDK's app id is cached in
 * SpUtils so later launches can start it from the cache.
 */
package sdk.core;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;
import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkConfig;
import com.calsator.libs.sdkconfig.SdkInitItemInfo;
import com.umeng.analytics.provb.h.ADShow;

import lib.ads.sdk.config.Constants;
import lib.ads.sdk.net.AdLoader;
import ad.util.AdLog;
import lib.ads.sdk.util.DebugLog;
import sdk.ads.core.util.DeviceUtils;
import sdk.ads.core.util.SpUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONObject;

/**
 * @discription: sdk 框架入口
 */

public class SdkInitializer {

    /**
     * Reflects the latest initSdks call, true with a config and false without one;
     * AdDispatcher.pickAd refuses to pick while it is false.
     */
    public static boolean initialized;
    public static boolean csjInitialized;
    public static boolean jdInitialized;
    public static boolean umengInitialized;
    public static String appId;

    public static String getAppId() {
        return appId;
    }

    /**
     * Synchronized so concurrent callers do not run the one-time initializations twice.
     */
    public static synchronized void initSdks(Application app, SdkConfig sdkConfig) {
        if (!umengInitialized) {
            ADShow.init(QYSdk.getAppContext());
            umengInitialized = true;

            AdLog.log("init M");
        }

        // A null config clears the flag but leaves any earlier config in ConfigHolder.
        if (sdkConfig == null) {
            initialized = false;
        } else {
            ConfigHolder.getInstance().setConfig(sdkConfig);
            initialized = true;
            // 初始化 JD SDK
            initJdFromConfig(sdkConfig);

            // 初始化穿山甲 SDK
            initCsjFromConfig(sdkConfig);

            // 检测广点通配置是否正确
            checkGdtConfig(sdkConfig);
        }
    }

    public static void init(Application app, String appId) {
        SdkInitializer.appId = appId;

        // If parsing yields null, initSdks marks the SDK uninitialized.
        SdkConfig config = SdkConfig.fromJson(Constants.getConfigJson(Constants.CONFIG_KEY));
        initSdks(app, config);

        // Preloading is requested even when the config was null.
        AdLoader.getInstance().preloadSplash(appId);

        AdLoader.getInstance().preloadRewardVideo(appId);

        AdLoader.getInstance().preloadInterstitial(appId);
    }

    /**
     * 检测广点通配置是否正确
     * <p>
     * 会检测 assets 文件夹下是否有 gdtucfg 文件
     *
     * @param config
     */
    public static void checkGdtConfig(SdkConfig config) {
        if (config == null) {
            return;
        }

        // 获取 nine_meng_sdk 的配置信息
        String carrierId = null;
        // Expects getConfigs() and each channelName to be non-null. Only the first nine_meng_sdk
        // entry counts, and its first item supplies the carrier id.
        for (int i = 0; i < config.getConfigs().size(); i++) {
            if (config.getConfigs().get(i).channelName.equals("nine_meng_sdk")) {
                List<SdkInitItemInfo> list = config.getConfigs().get(i).infos;

                if (list != null && list.size() != 0) {
                    carrierId = list.get(0).carrierId;
                }
                break;
            }
        }

        if (carrierId != null) {
            try {
                // The asset's lines are joined without separators and parsed as one JSON object.
                InputStreamReader inputReader = new InputStreamReader(QYSdk.getAppContext().
                        getResources().getAssets().open("gdtucfg"));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String content = "";
                String line;
                while ((line = bufReader.readLine()) != null)
                    content += line;
                bufReader.close();

                if (content != null) {
                    JSONObject jsonObject = new JSONObject(content);
                    String gdtCarrierId = jsonObject.optString("gdt_m_c");
                    // A missing gdt_m_c key reads as an empty string, so it triggers the mismatch
                    // warning.
                    if (!carrierId.equals(gdtCarrierId)) {

                        DebugLog.warn("请注意：gdtucfg文件内的gdt_m_c值 不正确，请联系客服检查");
                    }
                }
            } catch (Exception e) {
                // A missing asset or invalid JSON only logs a warning; initialization continues.
                DebugLog.warn("请配置gdtucfg文件，并替换里面的gdt_m_c值");
            }

        }
    }

    /**
     * 初始化 JD SDK
     */
    public static void initJd(String jdAppId) {
        // The JD config takes its OAID from QYSdk and reports that phone state may be used.
        JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                .setAppId(jdAppId)
                .setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return QYSdk.getOaid();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                })
                .build();

        JadYunSdk.init(QYSdk.getAppContext(), config);
        jdInitialized = true;

        AdLog.log("init J");
    }

    public static void initJdFromConfig(SdkConfig config) {
        if (jdInitialized || config == null)
            return;

        // A cached id starts JadYunSdk at once. A jd_sdk entry then starts it only if it is still
        // not running, and always refreshes the cache. Example: on the first launch with no cache,
        // the config id initializes the SDK and is cached. A later launch starts from the cache,
        // and a changed config id is only stored for the next process.
        String appId = SpUtils.getInstance().getString("s_jd_appid");
        if (!TextUtils.isEmpty(appId))
            initJd(appId);

        for (int i = 0; i < config.getConfigs().size(); i++) {
            if (config.getConfigs().get(i).channelName.equals("jd_sdk")) {
                String newAppId = config.getConfigs().get(i).appId;
                if (!jdInitialized)
                    initJd(newAppId);

                // 缓存appId
                SpUtils.getInstance().putString("s_jd_appid", newAppId);
                break;
            }
        }
    }

    /**
     * 初始化穿山甲 SDK
     */
    public static void initCsj(String csjAppId) {
        // Builds the TTAdSdk config with the app name read from the device, texture view and
        // multi-process support, and debug off.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(csjAppId)
                .useTextureView(true)
                .appName(DeviceUtils.getAppName(QYSdk.getAppContext()))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(true)
                .build();

        TTAdSdk.init(QYSdk.getAppContext(), config);
        csjInitialized = true;

        AdLog.log("init C");
    }

    public static void initCsjFromConfig(SdkConfig config) {
        if (csjInitialized || config == null) {
            return;
        }

        // Same pattern as JD: the cached id under s_csj_appid starts TTAdSdk first. A csj_sdk
        // entry is used only if nothing has started yet, and its id replaces the cache.
        String csjAppId = SpUtils.getInstance().getString("s_csj_appid");
        if (!TextUtils.isEmpty(csjAppId)) {
            initCsj(csjAppId);
        }

        for (int i = 0; i < config.getConfigs().size(); i++) {
            if (config.getConfigs().get(i).channelName.equals("csj_sdk")) {
                String newAppId = config.getConfigs().get(i).appId;
                if (!csjInitialized) {
                    initCsj(newAppId);
                }

                // 缓存 appId
                SpUtils.getInstance().putString("s_csj_appid", newAppId);
                break;
            }
        }
    }
}
