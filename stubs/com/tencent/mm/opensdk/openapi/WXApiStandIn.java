package com.tencent.mm.opensdk.openapi;

/**
 * Stand-in for WeChat's OpenSDK API object: it keeps what the app registers with it. No WeChat
 * app is reached.
 */
public class WXApiStandIn implements IWXAPI {
    public final String appId;
    public String registeredAppId;

    WXApiStandIn(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }
}
