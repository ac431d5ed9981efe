package com.calsator.libs.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One house-ad creative from the ad server: its image, landing page and deep link, and when it
 * arrived.
 */
public class FlashBean extends BaseBean {
    public String id;
    public String title;
    public String imgUrl;
    public String ldp;
    public String deepLink;
    public long receiveAdTime;
    public long downloadAdTime;

    /** The creatives of a JSON array; null when the text is not one. */
    public static List<FlashBean> parseJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<FlashBean> beans = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FlashBean bean = new FlashBean();
                bean.id = item.optString("id");
                bean.title = item.optString("title");
                bean.imgUrl = item.optString("imgUrl");
                bean.ldp = item.optString("ldp");
                bean.deepLink = item.optString("deepLink");
                beans.add(bean);
            }
            return beans;
        } catch (Exception e) {
            return null;
        }
    }
}
