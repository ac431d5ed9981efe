package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend, a server that can't be had here. It listens on 127.0.0.1,
 * keeps its state in memory as JSON tables seeded from backend.json beside it, and answers the
 * form posts ConnectionManager sends (fields u and v) under /service/ by computing each reply
 * from that state. start() points the app at it through the api.baseUrl setting. The other
 * servers the app reaches are parts of this one process, each under its own path prefix
 * (context()).
 */
public class Backend {

    /** One server path: computes the reply (a JSONObject, JSONArray or String) to a call. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A decoded post: the u and v fields, the uploaded files, and the caller's member. */
    public class Call {
        public final JSONObject u;
        public final JSONObject v;
        public final Map<String, byte[]> files;

        Call(Map<String, String> form, Map<String, byte[]> files) throws JSONException {
            this.u = new JSONObject(form.containsKey("u") ? form.get("u") : "{}");
            String body = form.containsKey("v") ? form.get("v") : "";
            this.v = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
            this.files = files;
        }

        /** The member the call comes from: by uid when the app has one, else by its device uuid. */
        public JSONObject member() throws JSONException {
            String uid = u.optString("uid");
            JSONObject member = uid.isEmpty() ? null : find("members", "uid", uid);
            return member != null ? member : find("members", "uuid", u.optString("uuid"));
        }
    }

    public final JSONObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    private Backend() throws IOException, JSONException {
        db = new JSONObject();
        seed("backend.json");
    }

    /** Starts a backend with fresh seed data and points the app's api.baseUrl at it. */
    public static Backend start() throws IOException, JSONException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.server.createContext("/service/", backend::handle);
        Members.register(backend);
        DeviceApi.register(backend);
        Home.register(backend);
        Goods.register(backend);
        AdServer.register(backend);
        Profile.register(backend);
        Money.register(backend);
        FadServer.register(backend);
        GdtCdn.register(backend);
        Tasks.register(backend);
        backend.server.start();
        System.setProperty("api.baseUrl", backend.url());
        return backend;
    }

    /** Adds the tables of a seed file beside this class to the state. */
    public void seed(String resource) throws IOException, JSONException {
        try (InputStream in = Backend.class.getResourceAsStream(resource)) {
            JSONObject tables = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = tables.keys(); keys.hasNext(); ) {
                String key = keys.next();
                db.put(key, tables.get(key));
            }
        }
    }

    /** Serves another server's paths under the prefix from this process. */
    public void context(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    /** http://127.0.0.1:port/ */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String url() {
        return root() + "service/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JSONArray table(String name) throws JSONException {
        if (!db.has(name)) {
            db.put(name, new JSONArray());
        }
        return db.getJSONArray(name);
    }

    /** The first row of the table whose key holds the value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.has(key) && row.get(key).toString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The next free numeric id of a table (one more than the highest "id" field). */
    public int nextId(String table, String idKey) throws JSONException {
        JSONArray rows = table(table);
        int max = 0;
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optInt(idKey));
        }
        return max + 1;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/service/", "");
        byte[] reply;
        int status = 200;
        try {
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                reply = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> form = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                decodeForm(exchange, form, files);
                reply = String.valueOf(route.answer(new Call(form, files))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void decodeForm(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (type.startsWith("multipart/form-data")) {
            Multipart.decode(body, type.substring(type.indexOf("boundary=") + 9), form, files);
            return;
        }
        form.putAll(fields(new String(body, StandardCharsets.UTF_8)));
    }

    /** The fields of a url-encoded form or query string (none for null). */
    static Map<String, String> fields(String raw) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
