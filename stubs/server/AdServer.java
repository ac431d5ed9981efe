package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the ad SDK's server (com.calsator.libs), a server that can't be
 * had here, under /ad/. It answers {"code","msg","data"}: the app's config (spread/config), the
 * house-ad creatives of a placement (spread/material), and records the census
 * (spread/census/record) and house-ad reports (spread/report). Config and creatives need the
 * app's signature: apiToken = md5(id + token + timestamp). Its state is seeded from adserver.json.
 */
class AdServer {

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("adserver.json");
        backend.context("/ad/", exchange -> {
            synchronized (backend) {
                handle(backend, exchange);
            }
        });
        System.setProperty("ads.baseUrl", backend.root() + "ad/");
    }

    private static void handle(Backend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/ad/".length());
        if (path.startsWith("img/")) {
            try (InputStream in = AdServer.class.getResourceAsStream(path.substring(4))) {
                send(exchange, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : Backend.readAll(in));
            }
            return;
        }
        String reply;
        try {
            reply = answer(backend, path, form(exchange)).toString();
        } catch (Exception e) {
            reply = "{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject answer(Backend backend, String path, Map<String, String> p) throws Exception {
        if (path.equals("spread/census/record")) {
            backend.table("ad_census").put(new JSONObject(p));
            return result(null);
        }
        if (path.equals("spread/report")) {
            backend.table("ad_reports").put(new JSONObject(p));
            return result(null);
        }
        JSONObject app = backend.find("ad_apps", "appId", p.get("id"));
        if (app == null || !md5(p.get("id") + app.getString("token") + p.get("timestamp")).equals(p.get("apiToken"))) {
            return error(1001, "unknown app or bad signature");
        }
        JSONObject config = app.getJSONObject("config");
        if (path.equals("spread/config")) {
            return result(config);
        }
        if (!path.equals("spread/material")) {
            return error(404, "no route " + path);
        }
        String posId = p.getOrDefault("posId", "");
        if (!posId.isEmpty() && !hasPlacement(config, posId, p.get("posKey"))) {
            return error(200102, "unknown placement " + posId);
        }
        JSONArray creatives = new JSONArray();
        JSONArray materials = backend.table("ad_materials");
        for (int i = 0; i < materials.length(); i++) {
            JSONObject m = materials.getJSONObject(i);
            if (m.getString("appId").equals(p.get("id")) && String.valueOf(m.getInt("type")).equals(p.get("adType"))) {
                creatives.put(new JSONObject(m.toString()).put("imgUrl", backend.root() + "ad/img/" + m.getString("img")));
            }
        }
        return result(creatives);
    }

    private static boolean hasPlacement(JSONObject config, String posId, String posKey) throws JSONException {
        JSONArray checks = config.getJSONArray("checks");
        for (int i = 0; i < checks.length(); i++) {
            JSONObject check = checks.getJSONObject(i);
            if (check.getString("id").equals(posId)) return check.getString("key").equals(posKey);
        }
        return false;
    }

    private static JSONObject result(Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", 0).put("msg", "ok");
        return data == null ? reply : reply.put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** The posted form; values the SDK sends unencoded are kept as they came. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 1) continue;
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException e) {
                // not encoded
            }
            form.put(pair.substring(0, eq), value);
        }
        return form;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
