package lib.ads.sdk.util;

import android.util.Log;

/**
 * One-argument info and warning log of the SDK.
 */
public class DebugLog {
    public static final String TAG = "QYSdk";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
