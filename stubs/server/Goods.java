package server;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the goods the members can exchange, the gold plans and the
 * tickets on sale (goods.json seeds them). Goods name their images by path; the list turns each
 * into a URL under Home's image route, which answers with a placeholder PNG.
 */
class Goods {

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("goods.json");

        backend.route("Index/getgoodslist", call -> {
            JSONArray page = page(backend.table("goods"), "cid", call.v.has("cid") ? call.v.getString("cid") : null,
                    call.v.optInt("offset", 0), call.v.optInt("limit", 20));
            for (int i = 0; i < page.length(); i++) {
                JSONObject row = page.getJSONObject(i);
                StringBuilder urls = new StringBuilder();
                for (String name : row.getString("images").split("\\|")) {
                    urls.append(urls.length() > 0 ? "|" : "").append(backend.root()).append(Home.IMAGES).append(name);
                }
                row.put("images", urls.toString());
            }
            return page;
        });

        backend.route("king_getlist", call -> new JSONObject().put("king_getlist",
                page(backend.table("plans"), "stype", call.v.optString("stype", "do"),
                        call.v.optInt("offset", 0), call.v.optInt("limit", 20))));

        backend.route("my_getTicketList", call -> new JSONObject().put("my_getTicketList", new JSONObject().put("list",
                page(backend.table("tickets"), "type", call.v.optString("type", "in"),
                        call.v.optInt("offset", 0), call.v.optInt("limit", 10)))));
    }

    /** Copies of one page of the rows whose key holds the value (all rows when the value is null). */
    static JSONArray page(JSONArray rows, String key, String value, int offset, int limit) throws JSONException {
        JSONArray page = new JSONArray();
        int skipped = 0;
        for (int i = 0; i < rows.length() && page.length() < limit; i++) {
            JSONObject row = rows.getJSONObject(i);
            if ((value != null && !value.equals(row.optString(key))) || skipped++ < offset) {
                continue;
            }
            page.put(new JSONObject(row.toString()));
        }
        return page;
    }
}
