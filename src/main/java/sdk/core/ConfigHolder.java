/*
 * Process-wide singleton holding the latest SdkConfig; SdkInitializer.initSdks stores it and
 * AdDispatcher reads it.
 */
package sdk.core;

import com.calsator.libs.sdkconfig.SdkConfig;

/**
 * @discription: 广告配置信息
 */

public class ConfigHolder {

    public volatile static ConfigHolder instance;
    public SdkConfig config;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    /**
     * initSdks calls this only with a non-null config and replaces any earlier one.
     */
    public void setConfig(SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
