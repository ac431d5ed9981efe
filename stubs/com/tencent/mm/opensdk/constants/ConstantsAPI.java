package com.tencent.mm.opensdk.constants;

/** Stand-in for WeChat OpenSDK's request kinds (see modelbase.BaseResp.getType). */
public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
