package app.ads.core.ad.adapter.fallback;

import com.calsator.libs.bean.FlashBean;

import lib.ads.sdk.error.AdError2;
import lib.ads.sdk.net.AdLoader;
import lib.ads.sdk.net.HttpCallback;
import com.calsator.libs.sdkconfig.SdkAppInfo;

import java.util.List;

/**
 * Asks the ad server for the house-ad creatives of a placement (id in appVersion, key in
 * appDescription) and hands on the first, or error -3 when there is none.
 */
abstract class HouseAdRequest implements HttpCallback {

    abstract void onLoaded(FlashBean bean);

    abstract void onFailed(int code, String msg);

    void send(int adType, SdkAppInfo adInfo, int width, int height) {
        AdLoader.getInstance().request(adType, adInfo.appVersion, adInfo.appDescription, width, height, this);
    }

    @Override
    public void onSuccess(int code, String data) {
        List<FlashBean> beans = FlashBean.parseJson(data);
        if (beans == null || beans.isEmpty()) {
            AdError2 error = AdError2.create(-3);
            onFailed(error.getCode(), error.getMessage());
            return;
        }
        FlashBean bean = beans.get(0);
        bean.receiveAdTime = System.currentTimeMillis();
        onLoaded(bean);
    }

    @Override
    public void onError(int code, int errorCode, String msg) {
        onFailed(errorCode, msg);
    }
}
