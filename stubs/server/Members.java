package server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the backend stand-in: the members and the device login. A device's first login
 * creates a member for its uuid; need_login is "no" only for a member that has logged in with a
 * phone.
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
