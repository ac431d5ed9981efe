/*
 * Thin static wrappers over android.util.Log. Each call passes the message through String.valueOf,
 * so a null message logs as "null" rather than failing, and the forms without a tag use TAG.
 */
package ad.util;

import android.util.Log;

/**
 * The ad code's logger: one class for the loggers its packages name. Messages without a tag go
 * under "AdSdk".
 */
public class AdLog {
    public static final String TAG = "AdSdk";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Logs at error level and attaches the throwable's stack trace to the entry.
     */
    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
