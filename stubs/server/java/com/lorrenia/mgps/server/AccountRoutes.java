package com.lorrenia.mgps.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** The account server: log in with account/password (form fields), user info and log out with uid/token. */
class AccountRoutes {

    static void register(StandInServer s) {
        final Iterable<JsonElement> users = s.load("account/users.json").getAsJsonArray();
        final Set<String> loggedOut = new HashSet<>();
        s.route("/user/login", r -> {
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("account").getAsString().equals(r.param("account"))) {
                    if (!u.get("password").getAsString().equals(r.param("password"))) {
                        return reply(0, "密码错误", null);
                    }
                    loggedOut.remove(u.get("token").getAsString());
                    JsonObject data = new JsonObject();
                    data.add("user", publicUser(u));
                    return reply(1, "登录成功", data);
                }
            }
            return reply(0, "账号不存在", null);
        });
        s.route("/user/info", r -> {
            JsonObject u = find(users, loggedOut, r);
            return u == null ? reply(0, "登录已失效，请重新登录", null) : reply(1, "", publicUser(u));
        });
        s.route("/user/logout", r -> {
            JsonObject u = find(users, loggedOut, r);
            if (u == null) {
                return reply(0, "登录已失效，请重新登录", null);
            }
            loggedOut.add(u.get("token").getAsString());
            return reply(1, "已退出登录", new JsonObject());
        });
    }

    /** The user whose uid and token the request carries, while that token is logged in. */
    private static JsonObject find(Iterable<JsonElement> users, Set<String> loggedOut, StandInServer.Request r) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            String token = u.get("token").getAsString();
            if (u.get("uid").getAsString().equals(r.param("uid")) && token.equals(r.param("token"))
                    && !loggedOut.contains(token)) {
                return u;
            }
        }
        return null;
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
