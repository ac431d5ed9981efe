/*
 * Answers the member's money routes from the shared backend tables. Totals are summed from
 * score_log and money_log on each call. user/duihuan and user/submittixian write the member row
 * and append a log row, which later list and figure calls read back through rows(), newest first.
 * The exchange charges only whole multiples of the rate: with rate 100, asking for 250 gold gives
 * 2 dou and takes 200 gold.
 */
package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the member's figures and money (money.json seeds the logs). Each
 * member row carries its balance hb_money, gold, dou, gongxian (contribution), is_vip, bindwx and
 * upline; the logs hold the gold and contribution records (score_log), the dividends (money_log)
 * and the withdrawals (tixian_log). Every figure is computed from these; the exchange turns gold
 * into dou and a withdrawal takes its amount off the balance.
 */
class Money {

    static void register(final Backend backend) throws IOException, JSONException {
        backend.seed("money.json");
        backend.route("user/getnum", call -> {
            JSONObject member = call.member();
            String uid = member.getString("uid");
            JSONObject upline = backend.find("members", "uid", member.optString("upline"));
            JSONArray team = rows(backend, "members", "upline", uid);
            int active = 0;
            for (int i = 0; i < team.length(); i++) {
                active += team.getJSONObject(i).optInt("gongxian") > 0 ? 1 : 0;
            }
            JSONArray dividends = rows(backend, "money_log", "uid", uid);
            JSONObject last = null;
            BigDecimal all = BigDecimal.ZERO;
            for (int i = 0; i < dividends.length(); i++) {
                JSONObject row = dividends.getJSONObject(i);
                if (last == null || row.getString("tdate").compareTo(last.getString("tdate")) > 0) {
                    last = row;
                }
                all = all.add(new BigDecimal(row.getString("money")));
            }
            return new JSONObject()
                    .put("hb_money", member.getString("hb_money"))
                    .put("bindwx", member.optString("bindwx", "no"))
                    .put("is_vip", member.optString("is_vip", "no"))
                    .put("up_user", upline == null ? "" : upline.getString("nickname"))
                    .put("num_shouru", earned(backend, uid, "gold", day(new Date())))
                    .put("num_shouru_all", earned(backend, uid, "gold", ""))
                    .put("num_gold", member.optInt("gold"))
                    .put("num_gold_dou", member.optInt("dou"))
                    .put("num_gongxian", member.optInt("gongxian"))
                    .put("num_gongxian_all", earned(backend, uid, "gongxian", ""))
                    .put("num_hb_last", last == null ? "0.00" : last.getString("money"))
                    .put("num_hb_all", money(all))
                    .put("num_tuan", team.length())
                    .put("num_tuan_active", active);
        });

        backend.route("user/getgongxian", call -> {
            JSONObject member = call.member();
            return new JSONObject()
                    .put("num_gongxian", member.optInt("gongxian"))
                    .put("num_gold", member.optInt("gold"))
                    .put("num_dou", member.optInt("dou"));
        });

        backend.route("user/getduihuaninfo", call -> {
            JSONObject rule = backend.table("exchange").getJSONObject(0);
            return new JSONObject().put("dui_content", "每" + rule.getInt("rate") + "金币兑换1金豆，每次最少兑换"
                    + rule.getInt("min") + "金币。金豆参与每日分红。");
        });

        backend.route("user/duihuan", call -> {
            JSONObject member = call.member();
            JSONObject rule = backend.table("exchange").getJSONObject(0);
            int gold;
            try {
                gold = Integer.parseInt(call.v.optString("num_gold"));
            } catch (NumberFormatException e) {
                return answer("no", "兑换数量不对");
            }
            if (gold < rule.getInt("min")) {
                return answer("no", "最低兑换" + rule.getInt("min"));
            }
            if (gold > member.optInt("gold")) {
                return answer("no", "您金币不足");
            }
            int dou = gold / rule.getInt("rate");
            gold = dou * rule.getInt("rate");
            member.put("gold", member.optInt("gold") - gold).put("dou", member.optInt("dou") + dou);
            log(backend, member, "gold", "兑换金豆", "-", gold);
            return answer("yes", "兑换成功，得到" + dou + "金豆")
                    .put("num_gold", member.getInt("gold"))
                    .put("num_dou", member.getInt("dou"));
        });

        backend.route("pool/getnum", call -> {
            BigDecimal out = BigDecimal.ZERO;
            JSONArray dividends = backend.table("money_log");
            for (int i = 0; i < dividends.length(); i++) {
                out = out.add(new BigDecimal(dividends.getJSONObject(i).getString("money")));
            }
            int dou = 0;
            JSONArray members = backend.table("members");
            for (int i = 0; i < members.length(); i++) {
                dou += members.getJSONObject(i).optInt("dou");
            }
            return new JSONObject()
                    .put("pool_allmoney", backend.table("pool").getJSONObject(0).getString("money"))
                    .put("pool_outmoney", money(out))
                    .put("pool_dou_num", dou)
                    .put("my_dou_num", call.member().optInt("dou"));
        });

        backend.route("user/getscorelist", call -> {
            JSONArray mine = new JSONArray();
            JSONArray all = rows(backend, "score_log", "uid", call.member().getString("uid"));
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("kind").equals(call.v.optString("type"))) {
                    mine.put(all.getJSONObject(i));
                }
            }
            return page(mine, call.v);
        });

        backend.route("user/gettixianlist", call -> {
            JSONObject member = call.member();
            JSONArray options = backend.table("tixian_options");
            JSONArray list = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                list.put(new JSONObject().put("id", option.getString("id")).put("money", option.getString("money"))
                        .put("is_can", canTake(backend, member, option) ? 1 : 0));
            }
            return page(list, call.v);
        });

        backend.route("user/gettixianhistory", call ->
                page(rows(backend, "tixian_log", "uid", call.member().getString("uid")), call.v));

        backend.route("user/submittixian", call -> {
            JSONObject member = call.member();
            JSONObject option = backend.find("tixian_options", "id", call.v.optString("select_money"));
            BigDecimal balance = new BigDecimal(member.getString("hb_money"));
            if (option == null) {
                return answer("no", "提现金额不存在");
            } else if (!member.optBoolean("phone_login")) {
                return answer("no", "请先登录");
            } else if (!"yes".equals(member.optString("bindwx"))) {
                return answer("no", "请先绑定微信");
            } else if (!canTake(backend, member, option)) {
                return answer("no", "该金额只能提现一次");
            }
            BigDecimal amount = new BigDecimal(option.getString("money"));
            if (balance.compareTo(amount) < 0) {
                return answer("no", "余额不足，提现失败");
            }
            member.put("hb_money", money(balance.subtract(amount)));
            backend.table("tixian_log").put(new JSONObject()
                    .put("id", String.valueOf(backend.nextId("tixian_log", "id")))
                    .put("uid", member.getString("uid"))
                    .put("option", option.getString("id"))
                    .put("money", money(amount))
                    .put("status", "1")
                    .put("reason", "微信提现")
                    .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return answer("yes", "提现申请已提交，请等待审核").put("hb_money", member.getString("hb_money"));
        });

        backend.route("user/getmoneylist", call -> {
            JSONArray dividends = rows(backend, "money_log", "uid", call.member().getString("uid"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < dividends.length(); i++) {
                JSONObject row = dividends.getJSONObject(i);
                list.put(new JSONObject().put("name1", row.getString("tdate")).put("name2", row.getInt("dou") + "金豆")
                        .put("name3", "+" + row.getString("money") + "元"));
            }
            return page(list, call.v);
        });

        backend.route("user_getinfo", call -> {
            JSONObject member = call.member();
            return new JSONObject().put("user_getinfo", new JSONObject()
                    .put("uid", member.getString("uid"))
                    .put("nickname", member.getString("nickname"))
                    .put("hb_money", member.getString("hb_money")));
        });
    }

    static JSONObject answer(String success, String message) throws JSONException {
        return new JSONObject().put("success", success).put("msg", message).put("str", message);
    }

    /** An option marked once can be taken only by a member who hasn't taken it yet. */
    static boolean canTake(Backend backend, JSONObject member, JSONObject option) throws JSONException {
        if (!option.optBoolean("once")) {
            return true;
        }
        JSONArray taken = rows(backend, "tixian_log", "uid", member.getString("uid"));
        for (int i = 0; i < taken.length(); i++) {
            if (taken.getJSONObject(i).getString("option").equals(option.getString("id"))) {
                return false;
            }
        }
        return true;
    }

    /** The sum of what a member gained of one kind, on days starting with the prefix. */
    static int earned(Backend backend, String uid, String kind, String dayPrefix) throws JSONException {
        int sum = 0;
        JSONArray rows = rows(backend, "score_log", "uid", uid);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("kind").equals(kind) && row.getString("type").equals("+") && row.getString("tdate").startsWith(dayPrefix)) {
                sum += row.getInt("num");
            }
        }
        return sum;
    }

    static void log(Backend backend, JSONObject member, String kind, String name, String type, int num) throws JSONException {
        backend.table("score_log").put(new JSONObject()
                .put("id", String.valueOf(backend.nextId("score_log", "id")))
                .put("uid", member.getString("uid"))
                .put("kind", kind)
                .put("name", name)
                .put("type", type)
                .put("num", num)
                .put("tdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("status", "1"));
    }

    /** The rows of a table whose key holds the value, newest (last added) first. */
    static JSONArray rows(Backend backend, String table, String key, String value) throws JSONException {
        JSONArray all = backend.table(table);
        JSONArray found = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (value.equals(all.getJSONObject(i).optString(key))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** The rows from v's offset, at most v's limit of them. */
    static JSONArray page(JSONArray rows, JSONObject v) throws JSONException {
        JSONArray page = new JSONArray();
        int offset = v.optInt("offset", 0);
        for (int i = offset; i < rows.length() && i < offset + v.optInt("limit", 20); i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
