/*
 * Converts org.json arrays and objects into ArrayLists and HashMaps of strings, the shape the list
 * adapters read, and also reports whether the app is built debuggable. parseArray recurses for
 * nested list and goods_list keys, while parseObject stays flat. Parse errors are printed and
 * swallowed, so callers get whatever was completed before the failure.
 */
package d.o.a.json;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ixvenor.wzb.tools.ConnectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception is reported as
            // not debuggable.
            return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static ArrayList<HashMap<String, Object>> parseArray(JSONArray jsonArr) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject item = jsonArr.getJSONObject(i);
                HashMap<String, Object> row = new HashMap<String, Object>();
                Iterator it = item.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = null;
                    // Only these two keys become nested row lists; getString returns the array's
                    // JSON text, which is parsed again and converted recursively.
                    if (key.equals("list") || key.equals("goods_list")) {
                        JSONArray nested = new JSONArray(item.getString(key));
                        value = parseArray(nested);
                    } else {
                        // Every other value is stored as text, so a number 5 becomes "5" and a
                        // nested object becomes its JSON string.
                        value = item.getString(key);
                    }

                    row.put(key, value);

                }
                rows.add(row);
            }
        } catch (JSONException e) {
            // A failure ends the whole loop: the row in progress is dropped and the earlier rows
            // are returned.
            e.printStackTrace();
        }
        return rows;
    }

    public static HashMap<String, Object> parseObject(JSONObject item) {
        HashMap<String, Object> row = new HashMap<String, Object>();
        try {
            Iterator it = item.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                row.put(key, item.getString(key));

            }

        } catch (JSONException e) {
            // Keys read before the failure stay in the returned map.
            e.printStackTrace();
        }
        return row;
    }

    // Created once when the class loads; the instance is not kept.
    static {
        new ConnectionManager();
    }
}
