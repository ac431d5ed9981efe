/*
 * Answers the profile, team, ranking and goods routes from the shared members and goods_orders
 * tables, and serves avatars through its own HTTP context. The avatar links in the lists and the
 * avatar.baseUrl property both join backend.root() with AVATARS, so changing that constant moves
 * both together. Lists are cut by offset and limit (default 20) and clamped, so three rows with
 * offset 5 give an empty page rather than an error.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the member's profile (read, edit, log out), the team a member
 * invited (members whose upline is the member's uid), the gold-dou ranking and the member's goods
 * exchanges (seeded by profile.json). Avatars are served under /Service/User/index_user_img/sso_id/
 * as placeholder PNGs; register() points the app's avatar.baseUrl setting there.
 */
class Profile {
    static final String AVATARS = "Service/User/index_user_img/sso_id/";
    static final String[] EDITABLE = {"mobile", "realname", "sex_id"};

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("profile.json");
        backend.context("/" + AVATARS, exchange -> serveAvatar(backend, exchange));
        System.setProperty("avatar.baseUrl", backend.root() + AVATARS);

        backend.route("member_getMember", call -> {
            JSONObject member = backend.find("members", "sso_id", call.v.optString("sso_id"));
            JSONObject answer = member == null ? new JSONObject().put("e", "E0004") : new JSONObject()
                    .put("uid", member.getString("uid"))
                    .put("sso_id", member.getString("sso_id"))
                    .put("nickname", member.optString("nickname"))
                    .put("mobile", member.optString("mobile"))
                    .put("realname", member.optString("realname"))
                    .put("sex_id", member.optString("sex_id", "0"));
            return new JSONObject().put("member_getMember", answer);
        });
        backend.route("member_updateData", call -> {
            JSONObject member = call.member();
            if (member == null) {
                return new JSONObject().put("member_updateData", new JSONObject().put("e", "E0004"));
            }
            for (String key : EDITABLE) {
                if (call.v.has(key)) {
                    member.put(key, call.v.getString(key));
                }
            }
            return new JSONObject().put("member_updateData", new JSONObject().put("success", "yes"));
        });
        backend.route("member_logout", call -> {
            JSONObject member = call.member();
            if (member != null) {
                member.put("phone_login", false);
            }
            return new JSONObject().put("member_logout", new JSONObject().put("success", "yes"));
        });

        backend.route("user/getTuanList", call -> {
            String topmid = call.v.optString("topmid");
            JSONObject top = topmid.isEmpty() ? call.member() : backend.find("members", "uid", topmid);
            List<JSONObject> team = new ArrayList<>();
            JSONArray members = backend.table("members");
            for (int i = 0; top != null && i < members.length(); i++) {
                if (top.getString("uid").equals(members.getJSONObject(i).optString("upline"))) {
                    team.add(members.getJSONObject(i));
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject member : page(team, call.v)) {
                rows.put(new JSONObject()
                        .put("id", member.getString("uid"))
                        .put("nickname", member.optString("nickname"))
                        .put("avator", backend.root() + AVATARS + member.getString("sso_id"))
                        .put("login_date", member.optString("login_date"))
                        .put("num_gongxian", String.valueOf(member.optInt("gongxian"))));
            }
            return rows;
        });
        backend.route("user/getMemList", call -> {
            List<JSONObject> ranking = new ArrayList<>();
            JSONArray members = backend.table("members");
            for (int i = 0; i < members.length(); i++) {
                ranking.add(members.getJSONObject(i));
            }
            ranking.sort((a, b) -> Integer.compare(b.optInt("dou"), a.optInt("dou")));
            JSONArray rows = new JSONArray();
            for (JSONObject member : page(ranking, call.v)) {
                rows.put(new JSONObject()
                        .put("avator", backend.root() + AVATARS + member.getString("sso_id"))
                        .put("name1", member.optString("nickname"))
                        .put("name2", member.optInt("dou") + "金豆")
                        .put("name3", member.optInt("gold") + "金币"));
            }
            return rows;
        });
        backend.route("user/getgoodslist", call -> {
            JSONObject member = call.member();
            List<JSONObject> mine = new ArrayList<>();
            JSONArray orders = backend.table("goods_orders");
            for (int i = orders.length() - 1; member != null && i >= 0; i--) {
                if (member.getString("uid").equals(orders.getJSONObject(i).getString("uid"))) {
                    mine.add(orders.getJSONObject(i));
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject order : page(mine, call.v)) {
                rows.put(new JSONObject()
                        .put("name1", order.getString("title"))
                        .put("name2", order.getString("price") + "金豆")
                        .put("name3", order.getString("tdate")));
            }
            return rows;
        });
    }

    /** The rows of one page, by the call's offset and limit. */
    static List<JSONObject> page(List<JSONObject> rows, JSONObject v) {
        int from = Math.min(rows.size(), Math.max(0, v.optInt("offset")));
        return rows.subList(from, Math.min(rows.size(), from + Math.max(0, v.optInt("limit", 20))));
    }

    /** A placeholder PNG per member, 404 for an invitation code no member has. */
    private static void serveAvatar(Backend backend, HttpExchange exchange) throws IOException {
        String ssoId = exchange.getRequestURI().getPath().substring(AVATARS.length() + 1);
        JSONObject member;
        synchronized (backend) {
            try {
                member = backend.find("members", "sso_id", ssoId);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] data = member == null ? ("no member " + ssoId).getBytes(StandardCharsets.UTF_8) : Home.placeholder("avatar" + ssoId);
        exchange.getResponseHeaders().set("Content-Type", member == null ? "text/plain" : "image/png");
        exchange.sendResponseHeaders(member == null ? 404 : 200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
