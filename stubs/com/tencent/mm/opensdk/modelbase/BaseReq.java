package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for WeChat OpenSDK's base of the requests the app sends through IWXAPI.sendReq.
 */
public abstract class BaseReq {
    public String transaction;
}
