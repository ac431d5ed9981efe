/*
 * Parses a JSON configuration string into an SdkConfig holding a package name, a list of SdkCheck
 * from "checks" and a list of SdkChannelConfig from "configs". Each check carries SdkEffectConfig
 * items from its "sdkEffectConfig" array. Each channel carries SdkInitItemInfo items from its
 * "info" array. Missing keys get default values through the opt getters, but any array element
 * that is not an object throws, and fromJson then returns null.
 */
package com.calsator.libs.sdkconfig;

import com.calsator.libs.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkConfig implements Serializable {
    public String packageName;
    public List<SdkChannelConfig> configs;
    public List<SdkCheck> checks;


    /**
     * Any exception, such as input that is not a JSON object, makes this return null instead of
     * throwing. For example, {"packageName":"a"} yields packageName "a" with checks and configs
     * both null.
     */
    public static SdkConfig fromJson(String json) {
        try {
            SdkConfig sdkConfigBean = new SdkConfig();
            JSONObject jsonObject = new JSONObject(json);
            // A missing packageName gives an empty string rather than null.
            sdkConfigBean.setPackageName(jsonObject.optString("packageName"));
            JSONArray array = jsonObject.optJSONArray("checks");
            // An absent or empty "checks" array leaves checks null, not an empty list, so callers
            // must handle null.
            if (array != null && array.length() > 0) {
                List<SdkCheck> checks = new ArrayList<>();
                SdkCheck check;
                for (int i = 0; i < array.length(); i++) {
                    check = new SdkCheck();
                    // getJSONObject throws if the element is not an object, which ends the whole
                    // parse with a null result.
                    JSONObject object = array.getJSONObject(i);
                    check.checkId = object.optString("id");
                    check.checkKey = object.optString("key");
                    JSONArray effectArray = object.optJSONArray("sdkEffectConfig");
                    // Every check gets a list here, which stays empty when "sdkEffectConfig" is
                    // absent.
                    List<SdkEffectConfig> effectConfigs = new ArrayList<SdkEffectConfig>();
                    if (effectArray != null) {
                        for (int j = 0; j < effectArray.length(); j++) {
                            JSONObject effectObject = effectArray.getJSONObject(j);
                            // Missing numbers take the opt defaults: optInt gives 0 and optDouble
                            // gives NaN, so an absent showTime becomes NaN rather than 0.
                            // effectKey is not set by this constructor and stays null.
                            SdkEffectConfig effectConfig = new SdkEffectConfig(
                                    effectObject.optString("ssp"),
                                    effectObject.optInt("effectCode"),
                                    effectObject.optDouble("showTime"),
                                    effectObject.optInt("probability"),
                                    effectObject.optInt("downFlag"),
                                    effectObject.optInt("buttonRange")
                            );
                            effectConfigs.add(effectConfig);
                        }
                    }
                    check.effectConfigs = effectConfigs;
                    checks.add(check);
                }
                sdkConfigBean.setChecks(checks);
            }
            JSONArray configArray = jsonObject.optJSONArray("configs");
            // Same rule as for checks: no "configs" key or an empty array leaves configs null.
            if (configArray != null && configArray.length() >= 1) {
                List<SdkChannelConfig> configBeans = new ArrayList<>();
                SdkChannelConfig sdkChannelConfig;
                for (int i = 0; i < configArray.length(); i++) {
                    sdkChannelConfig = new SdkChannelConfig();
                    JSONObject object = configArray.getJSONObject(i);
                    sdkChannelConfig.channelName = object.optString("channelName");
                    sdkChannelConfig.appId = object.optString("appId");
                    JSONArray infoArray = object.optJSONArray("info");
                    // A channel without a non-empty "info" array keeps infos null, unlike a check,
                    // whose effect list is always set.
                    if (infoArray != null && infoArray.length() > 0) {
                        List<SdkInitItemInfo> beans = new ArrayList<>();
                        SdkInitItemInfo initItemInfo;
                        for (int j = 0; j < infoArray.length(); j++) {
                            JSONObject infoObject = infoArray.getJSONObject(j);
                            initItemInfo = new SdkInitItemInfo();
                            initItemInfo.type = infoObject.optInt("type");
                            initItemInfo.adId = infoObject.optString("adId");
                            // reportId is read from the "qysId" key, and weight on the next line
                            // becomes NaN when absent.
                            initItemInfo.reportId = infoObject.optString("qysId");
                            initItemInfo.weight = infoObject.optDouble("weight");
                            initItemInfo.pid = infoObject.optString("pid");
                            initItemInfo.id = infoObject.optString("id");
                            initItemInfo.key = infoObject.optString("key");
                            initItemInfo.carrierId = infoObject.optString("carrierId");
                            JSONArray templateIdArray = infoObject.optJSONArray("templateIds");
                            // templateIdArray is null when templateIds is absent, and it is passed on
                            // as is.
                            initItemInfo.templateIds = BaseBean.parseReportArray(templateIdArray);
                            beans.add(initItemInfo);
                        }
                        sdkChannelConfig.infos = beans;
                    }
                    // Channels are added in array order even when their infos stayed null.
                    configBeans.add(sdkChannelConfig);
                }
                sdkConfigBean.setConfigs(configBeans);
            }
            return sdkConfigBean;
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setConfigs(List<SdkChannelConfig> configs) {
        this.configs = configs;
    }

    public List<SdkChannelConfig> getConfigs() {
        return configs;
    }

    public void setChecks(List<SdkCheck> checks) {
        this.checks = checks;
    }

    public List<SdkCheck> getChecks() {
        return checks;
    }
}
