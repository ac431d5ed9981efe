package lib.ads.sdk.net;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.http.request.FullAdRequest;
import com.calsator.libs.http.request.SimpleAdRequest;
import com.calsator.libs.sdkconfig.SdkConfig;

import app.ads.core.init.AdInitCallback;
import lib.ads.sdk.config.Constants;
import lib.ads.sdk.error.AdError2;
import sdk.ads.core.util.SpUtils;
import sdk.core.AdApiClient;
import sdk.core.SdkInitializer;

import java.util.List;

/**
 * The SDK's calls to the ad server: the config (init), and the house-ad creatives of an ad type
 * (1 splash, 2 banner, 3 interstitial, 4 native, 5 reward video) for a placement. Every request is
 * signed with the app's id and token.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    /** Fetches the config, keeps it for the next start, and starts the networks it names. */
    public void init(String appId, final AdInitCallback cb) {
        SimpleAdRequest request = SimpleAdRequest.create(QYSdk.getAppContext(), appId, QYSdk.getAppToken());
        String params = request.buildQueryString() + "&" + request.toDeviceQuery();
        AdApiClient.getInstance().execute(0, Constants.url("spread/config"), params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String data) {
                SdkConfig config = SdkConfig.fromJson(data);
                if (config == null) {
                    AdError2 error = AdError2.of(200202);
                    cb.onError(code, error.getCode(), error.getMessage());
                    return;
                }
                SpUtils.getInstance().putString(Constants.CONFIG_KEY, data);
                SdkInitializer.initSdks((Application) QYSdk.getAppContext(), config);
                cb.onSuccess(code);
            }

            @Override
            public void onError(int code, int errorCode, String msg) {
                cb.onError(code, errorCode, msg);
            }
        });
    }

    /** The creatives for a placement (id, key); the request code is the numeric placement id. */
    public void request(int adType, String id, String key, int width, int height, HttpCallback cb) {
        FullAdRequest request = FullAdRequest.create(QYSdk.getAppContext(), SdkInitializer.getAppId(), QYSdk.getAppToken(), width, height);
        String params = request.buildQueryString() + "&" + request.toDeviceQuery()
                + "&adType=" + adType + "&posId=" + FullAdRequest.urlEncode(id) + "&posKey=" + FullAdRequest.urlEncode(key);
        int code = id != null && id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
        AdApiClient.getInstance().execute(code, Constants.url("spread/material"), params, cb);
    }

    public void requestBanner(String id, String key, int width, int height, HttpCallback cb) {
        request(2, id, key, width, height, cb);
    }

    public void preloadSplash(String appId) {
        preload(1);
    }

    public void preloadRewardVideo(String appId) {
        preload(5);
    }

    public void preloadInterstitial(String appId) {
        preload(3);
    }

    /** Fetches the app's creatives of the type and has their images downloaded ahead of a show. */
    private void preload(int adType) {
        request(adType, "", "", 0, 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String data) {
                List<FlashBean> beans = FlashBean.parseJson(data);
                if (beans == null) return;
                for (FlashBean bean : beans) {
                    if (!bean.imgUrl.isEmpty()) Glide.with(QYSdk.getAppContext()).load(bean.imgUrl).preload();
                }
            }

            @Override
            public void onError(int code, int errorCode, String msg) {
            }
        });
    }
}
