/*
 * Checks ad requests against the config stored in ConfigHolder and chooses which channel serves
 * the next ad. pickAd chains three steps. filterSources keeps the channel configs named by the
 * caller. collectAds and toAdInfos flatten their items of the requested type into SdkAppInfo
 * records. pickWeighted then draws one at random in proportion to each record's integer weight.
 * checkAdRequest runs the package name check before the placement check. createAdInfo builds the
 * info for a placement id. All of these read the config that SdkInitializer.initSdks stored.
 */
package sdk.core;

import android.content.Context;
import android.widget.Toast;

import com.calsator.libs.QYSdk;
import com.calsator.libs.sdkconfig.SdkAppInfo;
import com.calsator.libs.sdkconfig.SdkCheck;
import com.calsator.libs.sdkconfig.SdkChannelConfig;
import com.calsator.libs.sdkconfig.SdkConfig;
import com.calsator.libs.sdkconfig.SdkInitItemInfo;

import lib.ads.sdk.error.AdError2;
import lib.ads.sdk.util.DebugLog;
import lib.ads.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @discription: 广告调度，决定下一次请求哪个平台广告
 */
public class AdDispatcher {

    /**
     * 检查包名一致性方法
     */
    public static AdError2 checkPackageName() {
        SdkConfig config = ConfigHolder.getInstance().getConfig();
        Context c = QYSdk.getAppContext();
        String currentPackageName = c.getPackageName();
        DebugLog.info("currentPackageName：" + currentPackageName);

        // A missing config or empty name returns 200101, the same code as a mismatch, but without
        // showing a toast.
        if (config == null || StringUtil.isEmpty(config.getPackageName()) || StringUtil.isEmpty(currentPackageName)) {
            return AdError2.of(200101);
        }

        String netPackageName = config.getPackageName();
        DebugLog.info("netPackageName：" + config.getPackageName());

        boolean packageMatches = false;
        // Matching is by containment of the shorter name in the longer. Example: current
        // "com.a.b.debug" with config "com.a.b" matches. Any substring also matches, such as
        // config "a.b".
        if (currentPackageName.length() >= netPackageName.length()) {
            packageMatches = currentPackageName.contains(netPackageName);
        } else {
            packageMatches = netPackageName.contains(currentPackageName);
        }

        if (!packageMatches) {
            // A mismatch shows the error message as a short toast before returning; Toast.makeText
            // needs a thread with a Looper.
            AdError2 error = AdError2.of(200101);

            // 不匹配时 toast 提示
            Toast.makeText(QYSdk.getAppContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            return error;
        }
        // Null means the package check passed.
        return null;
    }

    /**
     * 检查广告请求
     * 1.检查包名
     * 2.检查广告位ID
     *
     * @param codeId 广告位ID
     * @return
     */
    public static AdError2 checkAdRequest(String codeId) {
        // Order matters: the placement is checked only after the package name passes, so a package
        // error hides a placement error.
        AdError2 checkPackageNameError = checkPackageName();
        if (checkPackageNameError != null) {
            return checkPackageNameError;
        }

        return checkPlacement(codeId);
    }

    public static SdkAppInfo pickAd(int adType, String... channelNames) {
        // Until initSdks has run with a non-null config, no ad is picked.
        if (!SdkInitializer.initialized) return null;

        SdkConfig sdkConfig = ConfigHolder.getInstance().getConfig();
        if (sdkConfig == null || sdkConfig.getConfigs() == null || sdkConfig.getConfigs().isEmpty() ||
                channelNames == null || channelNames.length < 1) {
            return null;
        }

        // Configs come out in config order, not in the order the channel names were given.
        List<SdkChannelConfig> configs = filterSources(sdkConfig.getConfigs(), channelNames);
        List<SdkAppInfo> ads = collectAds(adType, configs);

        return pickWeighted(ads);
    }

    public static SdkAppInfo pickWeighted(List<SdkAppInfo> adList) {
        if (adList == null || adList.isEmpty()) return null;

        // random pick an weighted object
        List<SdkAppInfo> weightedAdList = new ArrayList<>();
        for (SdkAppInfo adInfo : adList) {
            // The weight is the floor of appRating, which toAdInfos copies from the item weight.
            // Example: 2.7 and 1.0 give 2 and 1 list entries, so picks split about 2/3 and 1/3. A
            // rating of 0.9 floors to 0 and is skipped.
            int weight = (int) Math.floor(adInfo.appRating);

            if (weight < 1) {
                continue;
            }

            for (int i = 0; i < weight; i++) {
                weightedAdList.add(adInfo);
            }
        }

        // All ratings below 1 leave the list empty and return null.
        if (weightedAdList.size() < 1) return null;
        // Math.random is in [0, 1), so the index is always within the list.
        int index = (int) (Math.random() * weightedAdList.size());
        return weightedAdList.get(index);
    }

    public static List<SdkAppInfo> collectAds(int adType, List<SdkChannelConfig> sdkConfigs) {
        // Null or empty input gives null, while configs with no matching items give an empty list;
        // pickWeighted treats both as no ad.
        if (sdkConfigs == null || sdkConfigs.isEmpty()) {
            return null;
        }

        List<SdkAppInfo> adList = new ArrayList<>();
        for (SdkChannelConfig config : sdkConfigs) {
            List<SdkAppInfo> list = toAdInfos(config, adType);
            if (list != null && !list.isEmpty()) {
                adList.addAll(list);
            }
        }

        return adList;
    }

    public static List<SdkAppInfo> toAdInfos(SdkChannelConfig config, int adType) {
        // Null when the channel has no items; only items whose type matches the internal form of
        // adType are kept.
        List<SdkInitItemInfo> items = config.infos;
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<SdkAppInfo> list = new ArrayList<>();
        for (SdkInitItemInfo item : items) {
            // The converted type depends only on adType, so each item compares against the same
            // value.
            int type = SdkInitItemInfo.toInternalType(adType);
            if (item.type == type) {
                // Config fields are carried in SdkAppInfo fields. appName holds the channel name,
                // appIconUrl the report id, appVersion the app id and appRating the weight.
                // reportEvent in the adapters reads appName and appIconUrl.
                SdkAppInfo info = new SdkAppInfo();
                info.appName = config.channelName;
                info.appVersion = config.appId;
                info.appRating = item.weight;
                info.appIconUrl = item.reportId;
                info.appDescription = item.adId;
                info.appCategory = item.pid;
                info.appTags = item.templateIds;
                list.add(info);
            }
        }

        return list;
    }

    public static List<SdkChannelConfig> filterSources(List<SdkChannelConfig> configs, String... channels) {
        if (configs == null || configs.isEmpty() || channels == null || channels.length < 1) {
            return null;
        }

        List<SdkChannelConfig> list = new ArrayList<>();
        for (SdkChannelConfig config : configs) {
            for (String channel : channels) {
                // Null channel names are skipped; the break adds a config only once even if its
                // name is requested twice.
                if (channel == null) continue;
                if (channel.equals(config.channelName)) {
                    list.add(config);
                    break;
                }
            }
        }

        return list;
    }

    /**
     * A missing config gives 2001. An empty codeId, no checks, or no checkId equal to codeId gives
     * 200102. A match gives null.
     */
    public static AdError2 checkPlacement(String codeId) {
        SdkConfig config = ConfigHolder.getInstance().getConfig();

        if (config == null) {
            return AdError2.of(2001);
        }

        if (StringUtil.isEmpty(codeId) || config.getChecks() == null || config.getChecks().isEmpty()) {
            return AdError2.of(200102);
        }

        for (SdkCheck check : config.getChecks()) {
            // The match is exact and case-sensitive.
            if (codeId.equals(check.checkId)) {
                return null;
            }
        }

        return AdError2.of(200102);
    }

    /**
     * Never returns null. A blank SdkAppInfo comes back when the id is empty, config or checks are
     * missing, or no check matches. A match carries the check key and effect configs.
     */
    public static SdkAppInfo createAdInfo(String codeId) {
        SdkConfig config = ConfigHolder.getInstance().getConfig();
        if (StringUtil.isEmpty(codeId) || config == null || config.getChecks() == null || config.getChecks().isEmpty()) {
            return new SdkAppInfo();
        }

        for (SdkCheck check : config.getChecks()) {
            if (codeId.equals(check.checkId)) {
                SdkAppInfo adInfo = new SdkAppInfo();
                adInfo.appDescription = check.checkKey;
                adInfo.appEffectConfigs = check.effectConfigs;

                return adInfo;
            }
        }

        return new SdkAppInfo();
    }
}
