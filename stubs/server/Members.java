package server;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the members, the device login and the phone login. A device's
 * first login creates a member for its uuid; need_login is "no" only for a member that has logged
 * in with a phone, which links the device to it. No SMS gateway can be had: member/getcode keeps
 * the code it issues in the "codes" table and prints it.
 */
class Members {

    static void register(final Backend backend) {
        Backend.Route deviceLogin = call -> {
            String uuid = call.v.optString("uuid", call.u.optString("uuid"));
            JSONObject member = backend.find("members", "uuid", uuid);
            if (member == null) {
                member = create(backend, uuid);
            }
            return new JSONObject().put("member_login", loginInfo(member));
        };
        backend.route("Member/login", deviceLogin);
        backend.route("member_login", deviceLogin);

        backend.route("member/getcode", call -> {
            String mobile = call.v.getString("mobile");
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            JSONObject row = backend.find("codes", "mobile", mobile);
            if (row == null) {
                row = new JSONObject().put("mobile", mobile);
                backend.table("codes").put(row);
            }
            row.put("code", code);
            System.out.println("SMS code for " + mobile + ": " + code);
            return reply("yes", "验证码已发送");
        });
        backend.route("member/reg", call -> {
            String mobile = call.v.getString("mobile");
            JSONObject upline = backend.find("members", "sso_id", call.v.getString("ycode"));
            if (!codeMatches(backend, mobile, call.v.getString("code"))) {
                return reply("no", "验证码错误");
            } else if (backend.find("members", "mobile", mobile) != null) {
                return reply("no", "该手机号已注册");
            } else if (upline == null) {
                return reply("no", "邀请码不存在");
            }
            JSONObject member = create(backend, "")
                    .put("mobile", mobile)
                    .put("password", call.v.getString("password"))
                    .put("upline", upline.getString("uid"));
            return phoneLogin(backend, member, call.u.optString("uuid"));
        });
        backend.route("member/gologin", call -> {
            JSONObject member = backend.find("members", "mobile", call.v.getString("mobile"));
            if (member == null || !member.optString("password").equals(call.v.getString("password"))) {
                return reply("no", "手机号或密码错误");
            }
            return phoneLogin(backend, member, call.u.optString("uuid"));
        });
        backend.route("member/resetPass", call -> {
            String mobile = call.v.getString("mobile");
            JSONObject member = backend.find("members", "mobile", mobile);
            JSONObject answer;
            if (!codeMatches(backend, mobile, call.v.getString("code"))) {
                answer = reply("no", "验证码错误");
            } else if (member == null) {
                answer = reply("no", "该手机号未注册");
            } else {
                member.put("password", call.v.getString("password"));
                answer = reply("yes", "密码已重置");
            }
            return new JSONObject().put("member_resetPass", answer);
        });
    }

    static JSONObject reply(String success, String str) throws JSONException {
        return new JSONObject().put("success", success).put("str", str);
    }

    /** Whether the code is the one last issued for the mobile; a matching code is used up. */
    static boolean codeMatches(Backend backend, String mobile, String code) throws JSONException {
        JSONObject row = backend.find("codes", "mobile", mobile);
        if (row == null || !code.equals(row.optString("code", null))) {
            return false;
        }
        row.remove("code");
        return true;
    }

    /** Links the device to the member (and to no other), marks it phone-logged-in and answers. */
    static JSONObject phoneLogin(Backend backend, JSONObject member, String uuid) throws JSONException {
        JSONArray members = backend.table("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optString("uuid").equals(uuid)) {
                members.getJSONObject(i).put("uuid", "");
            }
        }
        member.put("uuid", uuid).put("phone_login", true);
        return reply("yes", "登录成功")
                .put("uid", member.getString("uid"))
                .put("nickname", member.getString("nickname"))
                .put("sso_id", member.getString("sso_id"))
                .put("need_login", "no");
    }

    /** A new member on the given device, with its own invitation code (sso_id). */
    static JSONObject create(Backend backend, String uuid) throws JSONException {
        int uid = backend.nextId("members", "uid");
        JSONObject member = new JSONObject()
                .put("uid", String.valueOf(uid))
                .put("sso_id", String.valueOf(100000 + uid))
                .put("uuid", uuid)
                .put("nickname", "用户" + uid)
                .put("avator", "")
                .put("hb_money", "0.00")
                .put("phone_login", false);
        backend.table("members").put(member);
        return member;
    }

    static JSONObject loginInfo(JSONObject member) throws JSONException {
        return new JSONObject()
                .put("status", "1")
                .put("uid", member.getString("uid"))
                .put("sso_id", member.getString("sso_id"))
                .put("nickname", member.getString("nickname"))
                .put("avator", member.getString("avator"))
                .put("hb_money", member.getString("hb_money"))
                .put("need_login", member.optBoolean("phone_login") ? "no" : "yes");
    }
}
