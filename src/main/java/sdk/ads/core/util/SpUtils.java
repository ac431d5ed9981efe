/*
 * Reads and writes values in one private preferences file named qy_sdk. The file is looked up
 * again on each call from QYSdk's app context.
 */
package sdk.ads.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsator.libs.QYSdk;

/**
 * The SDK's own preferences file, in the context QYSdk holds.
 */
public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return QYSdk.getAppContext().getSharedPreferences("qy_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", and getInt and getLong give 0, so an absent value can't be
        // told apart from a stored default.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0);
    }
}
