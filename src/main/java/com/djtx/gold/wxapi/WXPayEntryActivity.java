package com.djtx.gold.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvenor.wzb.MspApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import d.o.a.json.StringHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's result: WeChat starts this activity when a payment ends. A paid result is posted
 * as StringHolder("success"), on which the screens that wait for it ask the server about their
 * order; the server alone decides what was paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MspApp.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new StringHolder("success"));
        }
    }
}
