package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for WeChat's OpenSDK API (a sign-in, share and billing service that can't be had
 * here): the calls the app makes on it.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Hands the answer WeChat started the app's entry activity with to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
