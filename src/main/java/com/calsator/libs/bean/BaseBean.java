package com.calsator.libs.bean;

import org.json.JSONArray;

public class BaseBean {

    /** The array's items as text; null for no array. */
    public static String[] parseReportArray(JSONArray array) {
        if (array == null) return null;
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.optString(i);
        }
        return items;
    }
}
