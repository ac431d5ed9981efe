package app.reward;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the server: made once, then kept in the app's preferences.
 */
public class UuidProvider {
    private final SharedPreferences prefs;

    public UuidProvider(Context context) {
        prefs = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
    }

    public String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
