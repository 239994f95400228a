// Part of the stand-in back end (see StandInServer), not the real server.
package com.lorrenia.mgps.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The account server: log in with account/password (form fields) and user info with uid/token. */
class AccountRoutes {

    static void register(StandInServer server) {
        final Iterable<JsonElement> users = server.load("account/users.json").getAsJsonArray();
        server.route("/user/login", r -> {
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("account").getAsString().equals(r.param("account"))) {
                    if (!u.get("password").getAsString().equals(r.param("password"))) {
                        return reply(0, "密码错误", null);
                    }
                    JsonObject data = new JsonObject();
                    data.add("user", publicUser(u));
                    return reply(1, "登录成功", data);
                }
            }
            return reply(0, "账号不存在", null);
        });
        server.route("/user/info", r -> {
            JsonObject u = server.user(r.param("uid"), r.param("token"));
            return u == null ? reply(0, "登录已失效，请重新登录", null) : reply(1, "", publicUser(u));
        });
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject user = u.deepCopy();
        user.remove("account");
        user.remove("password");
        return user;
    }

    private static JsonObject reply(int flag, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        if (data != null) {
            JsonObject messages = new JsonObject();
            messages.add("data", data);
            o.add("messages", messages);
        }
        return o;
    }
}
