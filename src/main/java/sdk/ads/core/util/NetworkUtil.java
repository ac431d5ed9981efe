/*
 * Reads the carrier's name and code from TelephonyManager and the active connection from
 * ConnectivityManager, then maps them to the small codes that ad requests use. getOperatorType
 * classifies a carrier by its name, while getNetworkName and getWifi build on getNetworkType. A
 * missing system service gives an empty string or 0.
 */
package sdk.ads.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The carrier and the kind of network: 0 none or unknown, 1 Wi-Fi, 4 mobile data.
 */
public class NetworkUtil {

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** The carrier's MCC and MNC. */
    public static String getOperatorNo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperator();
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other. */
    public static int getOperatorType(String operatorName) {
        if (operatorName == null) return 0;
        // Checks run in this order and the first match wins, on either the Chinese or the English
        // substring, so a name containing two of them gets the earlier code.
        if (operatorName.contains("移动") || operatorName.contains("Mobile")) return 1;
        if (operatorName.contains("联通") || operatorName.contains("Unicom")) return 2;
        if (operatorName.contains("电信") || operatorName.contains("Telecom")) return 3;
        return 0;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as 0.
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        // Any other connected type, such as Ethernet, also gives 0.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 4 : 0;
    }

    public static String getNetworkName(int networkType) {
        switch (networkType) {
            case 1: return "WIFI";
            case 4: return "MOBILE";
            // Any code other than 1 or 4, including 0, gives "UNKNOWN".
            default: return "UNKNOWN";
        }
    }

    /** "1" while on Wi-Fi, else "0". */
    public static String getWifi(Context context) {
        // Calls getNetworkType afresh, so the answer reflects the connection at the time of the
        // call.
        return getNetworkType(context) == 1 ? "1" : "0";
    }
}
