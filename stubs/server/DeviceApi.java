package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the device API server that net.ellazo.ApiService posts to
 * (a server that can't be had here), under /api/, and the files the app downloads, under
 * /download/<name>. Each device post is kept in the devices table and answered with its stored
 * row; a file is served for each row of the files table, its bytes made here from its name and
 * size. register() points ApiService at it through the net.ellazo.baseUrl setting.
 */
public class DeviceApi {

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("device_api.json");
        backend.context("/api/", exchange -> {
            synchronized (backend) {
                answer(backend, exchange);
            }
        });
        backend.context("/download/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/download/".length());
            JSONObject file;
            synchronized (backend) {
                try {
                    file = backend.find("files", "name", name);
                } catch (JSONException e) {
                    file = null;
                }
            }
            reply(exchange, file == null ? 404 : 200, file == null ? ("no file " + name).getBytes(StandardCharsets.UTF_8) : content(file));
        });
        System.setProperty("net.ellazo.baseUrl", backend.root() + "api/");
    }

    /** The bytes served for a row of the files table. */
    public static byte[] content(JSONObject file) {
        byte[] bytes = new byte[file.optInt("size")];
        new Random(file.optString("name").hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static void answer(Backend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String reply;
        int status = 200;
        try {
            if (!path.equals("Device") || !"POST".equals(exchange.getRequestMethod())) {
                status = 404;
                reply = new JSONObject().put("StatusCode", 404).put("MsgInfo", "no route " + path).toString();
            } else {
                JSONObject device = new JSONObject(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                device.put("Id", backend.nextId("devices", "Id"));
                backend.table("devices").put(device);
                reply = new JSONObject().put("StatusCode", 200).put("Data", device).toString();
            }
        } catch (JSONException e) {
            status = 400;
            reply = String.valueOf(e);
        }
        reply(exchange, status, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
