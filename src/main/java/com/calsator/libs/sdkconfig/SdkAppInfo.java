/*
 * Serializable holder of descriptive app fields and a list of SdkEffectConfig entries, with no
 * logic of its own.
 */
package com.calsator.libs.sdkconfig;

import java.io.Serializable;
import java.util.List;

public class SdkAppInfo implements Serializable {

    public String appName;
    public String appVersion;
    public String appDescription;
    public String appIconUrl;
    public double appRating;
    public String appCategory;
    public String appTags[];
    public List<SdkEffectConfig> appEffectConfigs;
}
