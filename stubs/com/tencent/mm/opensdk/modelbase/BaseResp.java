package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for WeChat OpenSDK's base of the answers WeChat hands back to the app (see
 * openapi.IWXAPI.handleIntent): the outcome code and what kind of request it answers.
 */
public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public abstract int getType();
}
