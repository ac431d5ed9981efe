package sdk.ads.core.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

/**
 * Device identifiers, locale and location for ad requests. The hardware ids (MAC, IMEI, IMSI,
 * serial), cell and location need permissions the SDK does not ask for, so they go out blank.
 */
public class DeviceHelper {

    public static String getMac(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getSerialNo(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent", "");
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Location area code and cell id. */
    public static int[] getCellInfo(Context context) {
        return new int[]{0, 0};
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLatitude(Context context) {
        return "";
    }

    public static String getLongitude() {
        return "";
    }
}
