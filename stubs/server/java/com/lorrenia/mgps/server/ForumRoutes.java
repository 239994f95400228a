// Stand-in for the forum server's tab calls (welcome, welcome posts, follow, praise, my posts,
// delete / favorite / best) and the game-catalogue server's forum banner (/community/banner).
// Data from stubs/server/data/forum; the POSTs change this server's in-memory copy.
package com.lorrenia.mgps.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

class ForumRoutes {
    private final JsonArray forums;
    private final JsonArray posts;
    private final JsonObject user;
    private final JsonObject banner;
    private final Set<Integer> followed = new HashSet<>();
    private final Set<Integer> praised = new HashSet<>();
    private final Set<Integer> favorites = new HashSet<>();

    private ForumRoutes(StandInServer s) {
        JsonObject f = s.load("forum/forums.json").getAsJsonObject();
        forums = f.getAsJsonArray("forums");
        f.getAsJsonArray("followed").forEach(e -> followed.add(e.getAsInt()));
        posts = s.load("forum/posts.json").getAsJsonArray();
        user = s.load("forum/user.json").getAsJsonObject();
        banner = s.load("forum/banner.json").getAsJsonObject();
    }

    static void register(StandInServer s) {
        ForumRoutes r = new ForumRoutes(s);
        s.route("/forum/forum/welcome", r::welcome);
        s.route("/forum/forum/welcome_posts", r::welcomePosts);
        s.route("/forum/forum/follow", r::follow);
        s.route("/forum/posts/praise", r::praise);
        s.route("/forum/profile/posts", r::profilePosts);
        s.route("/forum/posts/delete", r::delete);
        s.route("/forum/posts/favorites", r::favorite);
        s.route("/forum/posts/best", r::best);
        s.route("/community/banner", r::banner);
        ForumScreenRoutes.register(s, r.forums, r.posts);
    }

    static int num(StandInServer.Request r, String name, int def) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    static JsonObject reply(int error, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** A logged-in caller sends a uid and a token. */
    static boolean loggedIn(StandInServer.Request r) {
        return num(r, "uid", 0) != 0 && r.param("token") != null && !r.param("token").isEmpty();
    }

    private JsonObject post(int pid) {
        for (JsonElement e : posts) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) return e.getAsJsonObject();
        }
        return null;
    }

    /** A page of the posts with the caller's praise and favorite marks. */
    private JsonArray page(Iterable<JsonElement> list, int page, int limit, boolean marks) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : list) {
            if (i++ >= (page - 1) * limit && out.size() < limit) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                int pid = p.get("pid").getAsInt();
                p.addProperty("is_praise", marks && praised.contains(pid));
                p.addProperty("is_favorite", marks && favorites.contains(pid));
                out.add(p);
            }
        }
        return out;
    }

    Object welcome(StandInServer.Request r) {
        boolean in = loggedIn(r);
        JsonArray hot = new JsonArray(), member = new JsonArray(), recommend = new JsonArray();
        for (JsonElement e : forums) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            boolean follow = in && followed.contains(f.get("fid").getAsInt());
            f.addProperty("is_follow", follow);
            hot.add(f);
            (follow ? member : recommend).add(f);
        }
        JsonObject data = new JsonObject();
        data.add("hot_list", hot);
        data.add("member_list", member);
        data.add("recommend_list", recommend);
        data.add("topic_list", new JsonArray());
        data.addProperty("sign_in_status", false);
        return reply(0, "", data);
    }

    Object welcomePosts(StandInServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("posts_list", page(posts, num(r, "page", 1), num(r, "limit", 10), loggedIn(r)));
        return reply(0, "", data);
    }

    Object follow(StandInServer.Request r) {
        if (!loggedIn(r)) return reply(706, "请先登录", null);
        int fid = num(r, "fid", 0);
        boolean follow = followed.add(fid) || !followed.remove(fid);
        JsonObject data = new JsonObject();
        data.addProperty("follow", follow);
        return reply(0, "", data);
    }

    Object praise(StandInServer.Request r) {
        JsonObject p = post(num(r, "pid", 0));
        if (!loggedIn(r)) return reply(706, "请先登录", null);
        if (p == null) return reply(404, "帖子不存在", null);
        boolean now = praised.add(p.get("pid").getAsInt()) || !praised.remove(p.get("pid").getAsInt());
        p.addProperty("praise", p.get("praise").getAsInt() + (now ? 1 : -1));
        JsonObject data = new JsonObject();
        data.addProperty("result", now);
        return reply(0, "", data);
    }

    Object profilePosts(StandInServer.Request r) {
        if (!loggedIn(r)) return reply(706, "请先登录", null);
        int uid = num(r, "uid", 0);
        JsonArray mine = new JsonArray();
        for (JsonElement e : posts) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) mine.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("user_info", user);
        data.add("posts_list", page(mine, num(r, "page", 1), num(r, "limit", 10), true));
        return reply(0, "", data);
    }

    Object delete(StandInServer.Request r) {
        JsonObject p = post(num(r, "pid", 0));
        if (!loggedIn(r)) return reply(706, "请先登录", null);
        if (p == null || p.get("uid").getAsInt() != num(r, "uid", 0)) return reply(1, "只能删除自己的帖子", null);
        posts.remove(p);
        return reply(0, "", null);
    }

    Object favorite(StandInServer.Request r) {
        int pid = num(r, "pid", 0);
        if (!loggedIn(r)) return reply(706, "请先登录", null);
        if (post(pid) == null) return reply(404, "帖子不存在", null);
        JsonObject data = new JsonObject();
        data.addProperty("favorite", favorites.add(pid) || !favorites.remove(pid));
        return reply(0, "", data);
    }

    Object best(StandInServer.Request r) {
        JsonObject p = post(num(r, "pid", 0));
        if (!loggedIn(r)) return reply(706, "请先登录", null);
        if (p == null) return reply(404, "帖子不存在", null);
        int best = p.has("best") && p.get("best").getAsInt() > 0 ? 0 : 1;
        p.addProperty("best", best);
        JsonObject data = new JsonObject();
        data.addProperty("best", best);
        return reply(0, "", data);
    }

    Object banner(StandInServer.Request r) {
        JsonObject messages = new JsonObject();
        messages.add("data", banner);
        JsonObject o = new JsonObject();
        o.addProperty("flag", "1");
        o.add("messages", messages);
        return o;
    }
}
