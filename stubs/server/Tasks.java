/*
 * Tracks task progress only through task_log rows: credit() appends one per accepted reward call,
 * and status() counts them. A video task counts only rows whose tdate starts with today's
 * yyyy-MM-dd, so with times 3 the third credited video of a day turns it from go to tomorrow. Both
 * HTTP contexts lock on the backend object while they read and change tables.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the tasks and VIP orders (tasks.json seeds them). A task is done
 * when the ad networks report a watched reward video to /reward/ (server-side verification, user
 * id "<device uuid>_<task id>"); that credits the task's prize to the member's gongxian. A video
 * task can be done `times` a day, the other tasks once. A VIP order is made unpaid, with the
 * WeChat Pay fields the app hands to WeChat; it becomes paid, and its member VIP, only when WeChat
 * Pay's server posts its prepayid to /wxpay/notify. register() points the Pangle and GDT
 * stand-ins' reward callbacks and WeChat Pay's notice at these paths.
 */
class Tasks {

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("tasks.json");
        backend.route("task/getinfo", call -> {
            JSONObject member = call.member();
            JSONArray list = new JSONArray();
            JSONArray list2 = new JSONArray();
            JSONArray tasks = backend.table("tasks");
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.getJSONObject(i);
                (task.getInt("list") == 1 ? list : list2).put(new JSONObject()
                        .put("id", task.getString("id"))
                        .put("name", task.getString("name"))
                        .put("prize", task.getInt("prize"))
                        .put("unit", task.getString("unit"))
                        .put("status", status(backend, member, task)));
            }
            return new JSONObject().put("list", Money.page(list, call.v)).put("list2", list2)
                    .put("bindwx", member.optString("bindwx", "no"));
        });

        backend.route("user/getvipinfo", call -> {
            JSONObject vip = backend.table("vip").getJSONObject(0);
            return new JSONObject().put("vip_content", vip.getString("content")).put("vip_money", vip.getInt("money"));
        });

        backend.route("order/getnew", call -> {
            JSONObject vip = backend.table("vip").getJSONObject(0);
            String orderId = String.valueOf(backend.nextId("orders", "orderid"));
            // The prepayid is made up here, whereas WeChat Pay issues it from its unified-order
            // call.
            JSONObject order = new JSONObject()
                    .put("orderid", orderId)
                    .put("uid", call.member().getString("uid"))
                    .put("name", call.v.optString("name"))
                    .put("type", call.v.optString("type"))
                    .put("eid", call.v.optString("eid"))
                    .put("money", vip.getInt("money"))
                    .put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""))
                    .put("paid", false);
            backend.table("orders").put(order);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign covers only noncestr, package, partnerid, prepayid and timestamp under
            // plain MD5; WeChat Pay's app-pay sign also covers appid and appends the merchant key.
            return new JSONObject().put("success", "yes").put("need_pay", "yes").put("orderid", orderId)
                    .put("partnerid", vip.getString("partnerid"))
                    .put("prepayid", order.getString("prepayid"))
                    .put("noncestr", nonce)
                    .put("timestamp", timestamp)
                    .put("sign", AdServer.md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + vip.getString("partnerid")
                            + "&prepayid=" + order.getString("prepayid") + "&timestamp=" + timestamp).toUpperCase());
        });

        backend.route("order/getinfo", call -> {
            JSONObject member = call.member();
            JSONObject order = backend.find("orders", "orderid", call.v.optString("orderid"));
            boolean paid = order != null && order.getString("uid").equals(member.getString("uid")) && order.getBoolean("paid");
            return new JSONObject().put("success", paid ? "yes" : "no").put("is_vip", member.optString("is_vip", "no"));
        });

        backend.context("/reward/", exchange -> {
            synchronized (backend) {
                reply(exchange, "{\"isValid\":" + credit(backend, Backend.fields(exchange.getRequestURI().getRawQuery()).get("user_id")) + "}");
            }
        });

        backend.context("/wxpay/notify", exchange -> {
            // The order is found by a prepayid form field and the reply is plain SUCCESS or FAIL;
            // WeChat Pay's own notices carry no prepayid, name the order by out_trade_no and are
            // signed.
            String prepayId = Backend.fields(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).get("prepayid");
            synchronized (backend) {
                reply(exchange, markPaid(backend, prepayId) ? "SUCCESS" : "FAIL");
            }
        });
        System.setProperty("pangle.rewardUrl", backend.root() + "reward/");
        System.setProperty("gdt.rewardUrl", backend.root() + "reward/");
        System.setProperty("wxpay.notifyUrl", backend.root() + "wxpay/notify");
    }

    /** go / tomorrow (a video task's times used up today) / finish / no (another task not done). */
    static String status(Backend backend, JSONObject member, JSONObject task) throws JSONException {
        boolean video = task.getString("kind").equals("video");
        int done = done(backend, member, task, video ? Money.day(new Date()) : "");
        if (video) {
            return done < task.getInt("times") ? "go" : "tomorrow";
        }
        return done > 0 ? "finish" : "no";
    }

    static int done(Backend backend, JSONObject member, JSONObject task, String dayPrefix) throws JSONException {
        int count = 0;
        JSONArray log = Money.rows(backend, "task_log", "uid", member.getString("uid"));
        for (int i = 0; i < log.length(); i++) {
            JSONObject row = log.getJSONObject(i);
            count += row.getString("task_id").equals(task.getString("id")) && row.getString("tdate").startsWith(dayPrefix) ? 1 : 0;
        }
        return count;
    }

    /** Credits a watched video to "<uuid>_<task id>"; false when no such member or task is open. */
    static boolean credit(Backend backend, String userId) {
        try {
            int cut = userId.lastIndexOf('_');
            JSONObject member = backend.find("members", "uuid", userId.substring(0, cut));
            JSONObject task = backend.find("tasks", "id", userId.substring(cut + 1));
            if (member == null || task == null || !"go".equals(status(backend, member, task))) {
                return false;
            }
            backend.table("task_log").put(new JSONObject().put("uid", member.getString("uid")).put("task_id", task.getString("id"))
                    .put("tdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            member.put("gongxian", member.optInt("gongxian") + task.getInt("prize"));
            Money.log(backend, member, "gongxian", task.getString("name"), "+", task.getInt("prize"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean markPaid(Backend backend, String prepayId) {
        try {
            JSONObject order = backend.find("orders", "prepayid", prepayId);
            if (order == null) {
                return false;
            }
            order.put("paid", true);
            backend.find("members", "uid", order.getString("uid")).put("is_vip", "yes");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
