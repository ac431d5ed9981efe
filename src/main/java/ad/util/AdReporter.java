package ad.util;

import android.app.Activity;

import com.calsator.libs.http.request.SignedRequest;
import com.umeng.analytics.provb.h.ADShow;

import lib.ads.sdk.config.Constants;
import sdk.core.AdApiClient;
import sdk.core.SdkInitializer;

/**
 * Reports the events of the mediation layer's ads to the ad server (spread/report): each names
 * the ad type (0 GDT banner, 1 video interstitial, 2 GDT splash, 5 native, 8 reward video,
 * 9 native splash, 10 native banner, 12 native interstitial, 15 express reward video), the slot
 * id and the event: request, loaded, show (with its kind), expose, click or error (with its
 * message).
 */
public class AdReporter {

    public static void reportRequest(Activity activity, int adType, String posId) {
        send(activity, "request", adType, posId, "");
    }

    public static void reportLoad(Activity activity, int adType, String posId) {
        send(activity, "loaded", adType, posId, "");
    }

    public static void reportShow(Activity activity, int kind, int adType, String posId) {
        send(activity, "show", adType, posId, "&kind=" + kind);
    }

    public static void reportExpose(Activity activity, int adType, String posId) {
        send(activity, "expose", adType, posId, "");
    }

    public static void reportClick(Activity activity, int adType, String posId) {
        send(activity, "click", adType, posId, "");
    }

    public static void reportError(Activity activity, int adType, String posId, String msg) {
        send(activity, "error", adType, posId, "&msg=" + SignedRequest.urlEncode(msg));
    }

    private static void send(Activity activity, String event, int adType, String posId, String extra) {
        String params = "id=" + SdkInitializer.getAppId()
                + "&channel=" + ADShow.CHANNEL
                + "&adType=" + adType
                + "&event=" + event
                + "&adId=" + SignedRequest.urlEncode(posId)
                + "&pkgName=" + activity.getPackageName()
                + extra;
        AdApiClient.getInstance().execute(1, Constants.url("spread/report"), params, null);
    }
}
