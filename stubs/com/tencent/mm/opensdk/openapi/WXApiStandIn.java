package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WeChat's OpenSDK API object: it keeps what the app registers with it and each
 * request the app sends. No WeChat app is reached.
 */
public class WXApiStandIn implements IWXAPI {
    public final String appId;
    public String registeredAppId;
    public final List<BaseReq> sentRequests = new ArrayList<>();

    WXApiStandIn(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        sentRequests.add(req);
        return true;
    }
}
