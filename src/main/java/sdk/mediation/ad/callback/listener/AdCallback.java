package sdk.mediation.ad.callback.listener;

import sdk.mediation.ad.callback.event.AdEvent;

/** What the host is told: ad events (AdSender) and the requests of H5 ad pages (JsAdBridge). */
public interface AdCallback {
    void onEvent(AdEvent event);

    void onRequestAd(String url);

    void onRequestAd2(String url);

    void onRewardInfo(String json);
}
