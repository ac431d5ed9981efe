package lib.ads.sdk.config;

import sdk.ads.core.util.SpUtils;

/**
 * The SDK's settings: the ad server every request goes to (system property ads.baseUrl), and the
 * config the last fetch kept, which SdkInitializer.init starts from.
 */
public class Constants {
    public static final String CONFIG_KEY = "s_sdk_config";

    public static String baseUrl() {
        return System.getProperty("ads.baseUrl", "http://ads.example/api/");
    }

    public static String url(String path) {
        return baseUrl() + path;
    }

    /** The config kept under the key, or null when none was fetched yet. */
    public static String getConfigJson(String key) {
        String json = SpUtils.getInstance().getString(key);
        return json.isEmpty() ? null : json;
    }
}
