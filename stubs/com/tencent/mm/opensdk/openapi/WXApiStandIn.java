package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WeChat's OpenSDK API object: it keeps each request the app sends. No WeChat app is
 * reached.
 * WeChat Pay, a billing service, answers each PayReq unpaid (the viewer cancels). Only after a
 * test's own call to payNextOrder() is the next PayReq paid: then the merchant's server is told
 * first, as WeChat Pay's server does (a form post of the prepayid to the wxpay.notifyUrl setting).
 * Either answer reaches the app's <package>.wxapi.WXPayEntryActivity, which WeChat starts.
 */
public class WXApiStandIn implements IWXAPI {
    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    public final List<BaseReq> sentRequests = new ArrayList<>();
    private final Context context;
    private boolean payNext;

    WXApiStandIn(Context context) {
        this.context = context;
    }

    /** The viewer will pay the next order the app asks WeChat Pay for. */
    public void payNextOrder() {
        payNext = true;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        sentRequests.add(req);
        if (req instanceof PayReq) {
            final PayReq pay = (PayReq) req;
            final boolean paid = payNext;
            payNext = false;
            new Thread(() -> {
                if (paid) {
                    notifyMerchant(pay.prepayId);
                }
                final Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
            }).start();
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }

    private static void notifyMerchant(String prepayId) {
        String url = System.getProperty("wxpay.notifyUrl");
        if (url == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("prepayid=" + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")).getBytes("UTF-8"));
            }
            connection.getResponseCode();
        } catch (Exception e) {
            // The merchant's server missed the notice; the order stays unpaid there.
        }
    }
}
