/*
 * One parsed "checks" entry from SdkConfig.fromJson: its id, key and effect configs.
 */
package com.calsator.libs.sdkconfig;

import java.io.Serializable;
import java.util.List;

public class SdkCheck implements Serializable {
    public String checkId;
    public String checkKey;
    public List<SdkEffectConfig> effectConfigs;
}
