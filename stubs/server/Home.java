package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the home feed, the post categories and the posts (home.json seeds
 * them). Rows name their images by path; replies turn each into a URL under /home-img/, which
 * serves an uploaded post image from the state and answers any other path with a placeholder PNG.
 */
class Home {
    static final String IMAGES = "home-img/";

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("home.json");
        backend.context("/" + IMAGES, exchange -> serveImage(backend, exchange));

        backend.route("Index/index", call -> new JSONObject()
                .put("result", "success")
                .put("fabu_list", posts(backend, null, null, 0, 20))
                .put("banner_list", withUrls(backend, backend.table("home_banners")))
                .put("cate_list", withUrls(backend, backend.table("fabu_cates")))
                .put("city", backend.table("home_city").getJSONObject(0).getString("city")));

        backend.route("fabu/getlist", call -> {
            JSONObject member = call.member();
            String uid = "yes".equals(call.v.optString("ismy")) ? (member == null ? "" : member.getString("uid")) : null;
            String cateId = call.v.has("cate_id") ? call.v.getString("cate_id") : null;
            return posts(backend, cateId, uid, call.v.optInt("offset", 0), call.v.optInt("limit", 20));
        });

        backend.route("user/getcate", call -> {
            JSONArray names = new JSONArray();
            JSONArray cates = backend.table("fabu_cates");
            for (int i = 0; i < cates.length(); i++) {
                names.put(cates.getJSONObject(i).getString("title"));
            }
            return new JSONObject().put("fabu_cate", names);
        });

        backend.route("fabu/fabu", call -> {
            JSONObject member = call.member();
            JSONObject cate = backend.find("fabu_cates", "title", call.v.optString("cate"));
            if (member == null) {
                return new JSONObject().put("result", "fail").put("msg", "请先登录");
            }
            if (cate == null) {
                return new JSONObject().put("result", "fail").put("msg", "分类不存在");
            }
            String id = String.valueOf(backend.nextId("fabu", "id"));
            List<String> images = new ArrayList<>();
            for (int i = 1; call.files.containsKey("image_" + i); i++) {
                String name = "fabu/" + id + "_" + i + ".jpg";
                backend.table("fabu_images").put(new JSONObject().put("name", name)
                        .put("data", Base64.getEncoder().encodeToString(call.files.get("image_" + i))));
                images.add(name);
            }
            backend.table("fabu").put(new JSONObject()
                    .put("id", id)
                    .put("uid", member.getString("uid"))
                    .put("cate_id", cate.getString("id"))
                    .put("title", call.v.optString("title"))
                    .put("describe", call.v.optString("content"))
                    .put("images", String.join("|", images))
                    .put("tdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return new JSONObject().put("result", "success");
        });
    }

    /** Posts newest first, of one category and/or one member when given, one page of them. */
    static JSONArray posts(Backend backend, String cateId, String uid, int offset, int limit) throws JSONException {
        JSONArray all = backend.table("fabu");
        JSONArray page = new JSONArray();
        int skipped = 0;
        for (int i = all.length() - 1; i >= 0 && page.length() < limit; i--) {
            JSONObject post = all.getJSONObject(i);
            if ((cateId != null && !cateId.equals(post.getString("cate_id"))) || (uid != null && !uid.equals(post.getString("uid")))) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            JSONObject row = new JSONObject(post.toString());
            StringBuilder urls = new StringBuilder();
            for (String name : post.getString("images").split("\\|")) {
                if (!name.isEmpty()) {
                    urls.append(urls.length() > 0 ? "|" : "").append(backend.root()).append(IMAGES).append(name);
                }
            }
            page.put(row.put("images", urls.toString()));
        }
        return page;
    }

    /** Copies of the rows with their "image" path turned into a URL. */
    static JSONArray withUrls(Backend backend, JSONArray rows) throws JSONException {
        JSONArray copies = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            copies.put(row.put("image", backend.root() + IMAGES + row.getString("image")));
        }
        return copies;
    }

    private static void serveImage(Backend backend, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGES.length() + 1);
        byte[] data;
        try {
            synchronized (backend) {
                JSONObject stored = backend.find("fabu_images", "name", name);
                data = stored != null ? Base64.getDecoder().decode(stored.getString("data")) : placeholder(name);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** A 64x48 PNG in one colour picked by the name, so different images look different. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
