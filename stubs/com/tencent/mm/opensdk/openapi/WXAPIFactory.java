package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/**
 * Stand-in for WeChat's OpenSDK factory: gives the stand-in API.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context);
    }
}
