package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the FAD ad server's splash and report routes (a server that can't
 * be had here), beside its device route (DeviceApi) under /api/, where the net.ellazo.baseUrl
 * setting points the app. Splash?AppId=&AdCode= answers the ad of its records (fad_ads, seeded
 * from fad.json) as {"StatusCode":200,"Data":{...}} with its image under /api/Img/ and a download
 * action's app under /download/, or StatusCode 5004 with MsgInfo when it has none; Report keeps
 * each posted report in fad_reports.
 */
class FadServer {

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("fad.json");
        backend.context("/api/Splash", exchange -> answer(backend, exchange, () -> splash(backend, Backend.fields(exchange.getRequestURI().getRawQuery()))));
        backend.context("/api/Report", exchange -> answer(backend, exchange, () -> {
            String body = new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            backend.table("fad_reports").put(new JSONObject(body));
            return new JSONObject().put("StatusCode", 200);
        }));
        backend.context("/api/Img/", exchange -> {
            try (InputStream in = FadServer.class.getResourceAsStream("house.png")) {
                send(exchange, "image/png", Backend.readAll(in));
            }
        });
    }

    private interface Reply {
        JSONObject get() throws Exception;
    }

    private static void answer(Backend backend, HttpExchange exchange, Reply reply) throws IOException {
        String body;
        synchronized (backend) {
            try {
                body = reply.get().toString();
            } catch (Exception e) {
                body = "{\"StatusCode\":500,\"MsgInfo\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
        }
        send(exchange, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject splash(Backend backend, Map<String, String> query) throws JSONException {
        JSONObject ad = backend.find("fad_ads", "AdCode", query.get("AdCode"));
        if (ad == null || !ad.getString("AppId").equals(query.get("AppId"))) {
            return new JSONObject().put("StatusCode", 5004).put("MsgInfo", "no fad for " + query.get("AdCode"));
        }
        JSONObject data = new JSONObject(ad.toString());
        data.put("ImgUrl", backend.root() + "api/Img/" + ad.getString("AdCode") + ".png");
        data.put("IconUrl", backend.root() + "api/Img/" + ad.getString("AdCode") + "-icon.png");
        if (ad.has("Apk")) {
            data.put("ActionUrl", backend.root() + "download/" + ad.getString("Apk"));
        }
        return new JSONObject().put("StatusCode", 200).put("Data", data);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
