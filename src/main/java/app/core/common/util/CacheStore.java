package app.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's key-value cache, kept in SharedPreferences so that what one screen writes (such as
 * "need_login") is read by the next one and survives a restart.
 */
public class CacheStore {
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static CacheStore get(Context context) {
        return new CacheStore(context);
    }

    public static CacheStore getInstance(Context context) {
        return get(context);
    }

    public static void init(Context context) {
        get(context);
    }

    /** Returns the value stored under key, or null when there is none. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String get(String key) {
        return getString(key);
    }

    /** Returns the JSON object stored under key, or null when there is none or it isn't one. */
    public JSONObject getJson(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, JSONObject value) {
        putString(key, value.toString());
    }

    public void putMap(String key, HashMap<String, Object> map) {
        putString(key, new JSONObject(map).toString());
    }

    /** Resets the entry under key to an empty value. */
    public void clear(String key) {
        putString(key, "");
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
