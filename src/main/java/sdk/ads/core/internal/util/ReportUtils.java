package sdk.ads.core.internal.util;

import android.content.Context;

import net.ellazo.ApiService;
import net.ellazo.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the FAD ads' reports to the FAD server (ApiService.report): an event of an ad code
 * (1 = loaded), or an error of an ad code with its message.
 */
public class ReportUtils {

    public static void report(Context context, String adId, int event) {
        send(adId, "Event", event);
    }

    public static void reportError(String adId, String msg) {
        send(adId, "Error", msg);
    }

    private static void send(String adId, String key, Object value) {
        try {
            String params = new JSONObject().put("AdCode", adId).put(key, value).toString();
            ApiService.report(params, new ReportCallback(ApiService.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
