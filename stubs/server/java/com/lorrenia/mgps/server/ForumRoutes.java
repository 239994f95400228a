// Stand-in for the forum server's tab calls (welcome, welcome posts, follow, praise, my posts,
// delete / favorite / best) and the game-catalogue server's forum banner (/community/banner).
// Data from stubs/server/data/forum; the POSTs change this server's in-memory copy, each user's
// follows, praises and favorites apart.
package com.lorrenia.mgps.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ForumRoutes {
    private final StandInServer server;
    private final JsonArray forums;
    private final JsonArray posts;
    private final JsonArray users;
    private final JsonObject banner;
    private final List<Integer> startFollowed = new ArrayList<>();
    /** Per uid: followed forums, praised posts, favorite posts. */
    private final Map<Integer, Set<Integer>> followed = new HashMap<>(), praised = new HashMap<>(), favorites = new HashMap<>();

    private ForumRoutes(StandInServer server) {
        this.server = server;
        JsonObject forumData = server.load("forum/forums.json").getAsJsonObject();
        forums = forumData.getAsJsonArray("forums");
        forumData.getAsJsonArray("followed").forEach(e -> startFollowed.add(e.getAsInt()));
        posts = server.load("forum/posts.json").getAsJsonArray();
        users = server.load("forum/users.json").getAsJsonArray();
        banner = server.load("forum/banner.json").getAsJsonObject();
    }

    static void register(StandInServer server) {
        ForumRoutes routes = new ForumRoutes(server);
        server.route("/forum/forum/welcome", routes::welcome);
        server.route("/forum/forum/welcome_posts", routes::welcomePosts);
        server.route("/forum/forum/follow", routes::follow);
        server.route("/forum/posts/praise", routes::praise);
        server.route("/forum/profile/posts", routes::profilePosts);
        server.route("/forum/posts/delete", routes::delete);
        server.route("/forum/posts/favorites", routes::favorite);
        server.route("/forum/posts/best", routes::best);
        server.route("/community/banner", routes::banner);
        ForumScreenRoutes.register(server, routes.forums, routes.posts);
    }

    static int intParam(StandInServer.Request r, String name, int fallback) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    static JsonObject reply(int error, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** A logged-in caller sends the uid and token pair that the login route gives out. */
    private boolean loggedIn(StandInServer.Request r) {
        return server.user(r.param("uid"), r.param("token")) != null;
    }

    /** The reply to a caller not logged in: 706 without uid or token, 701 (login expired) with another pair. */
    private static JsonObject refused(StandInServer.Request r) {
        String token = r.param("token");
        return intParam(r, "uid", 0) == 0 || token == null || token.isEmpty()
                ? reply(706, "请先登录", null) : reply(701, "登录已失效，请重新登录", null);
    }

    /** The caller's set in sets; a user's followed forums start as the data's. */
    private Set<Integer> mine(Map<Integer, Set<Integer>> sets, StandInServer.Request r) {
        return sets.computeIfAbsent(intParam(r, "uid", 0), uid -> new HashSet<>(sets == followed ? startFollowed : List.of()));
    }

    private JsonObject post(int pid) {
        for (JsonElement e : posts) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) return e.getAsJsonObject();
        }
        return null;
    }

    /** The page the request asks for, with a logged-in caller's praise and favorite marks. */
    private JsonArray page(Iterable<JsonElement> list, StandInServer.Request r) {
        int page = intParam(r, "page", 1), limit = intParam(r, "limit", 10);
        boolean marks = loggedIn(r);
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : list) {
            if (i++ >= (page - 1) * limit && out.size() < limit) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                int pid = p.get("pid").getAsInt();
                p.addProperty("is_praise", marks && mine(praised, r).contains(pid));
                p.addProperty("is_favorite", marks && mine(favorites, r).contains(pid));
                out.add(p);
            }
        }
        return out;
    }

    Object welcome(StandInServer.Request r) {
        boolean loggedIn = loggedIn(r);
        JsonArray hot = new JsonArray(), member = new JsonArray(), recommend = new JsonArray();
        for (JsonElement e : forums) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            boolean follow = loggedIn && mine(followed, r).contains(f.get("fid").getAsInt());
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
        data.add("posts_list", page(posts, r));
        return reply(0, "", data);
    }

    Object follow(StandInServer.Request r) {
        if (!loggedIn(r)) return refused(r);
        int fid = intParam(r, "fid", 0);
        boolean follow = mine(followed, r).add(fid) || !mine(followed, r).remove(fid);
        JsonObject data = new JsonObject();
        data.addProperty("follow", follow);
        return reply(0, "", data);
    }

    Object praise(StandInServer.Request r) {
        JsonObject p = post(intParam(r, "pid", 0));
        if (!loggedIn(r)) return refused(r);
        if (p == null) return reply(404, "帖子不存在", null);
        boolean now = mine(praised, r).add(p.get("pid").getAsInt()) || !mine(praised, r).remove(p.get("pid").getAsInt());
        p.addProperty("praise", p.get("praise").getAsInt() + (now ? 1 : -1));
        JsonObject data = new JsonObject();
        data.addProperty("result", now);
        return reply(0, "", data);
    }

    Object profilePosts(StandInServer.Request r) {
        if (!loggedIn(r)) return refused(r);
        int uid = intParam(r, "uid", 0);
        JsonArray mine = new JsonArray();
        for (JsonElement e : posts) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) mine.add(e);
        }
        JsonObject data = new JsonObject();
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("uid").getAsInt() == uid) data.add("user_info", u);
        }
        data.add("posts_list", page(mine, r));
        return reply(0, "", data);
    }

    Object delete(StandInServer.Request r) {
        JsonObject p = post(intParam(r, "pid", 0));
        if (!loggedIn(r)) return refused(r);
        if (p == null || p.get("uid").getAsInt() != intParam(r, "uid", 0)) return reply(1, "只能删除自己的帖子", null);
        posts.remove(p);
        return reply(0, "", null);
    }

    Object favorite(StandInServer.Request r) {
        int pid = intParam(r, "pid", 0);
        if (!loggedIn(r)) return refused(r);
        if (post(pid) == null) return reply(404, "帖子不存在", null);
        JsonObject data = new JsonObject();
        data.addProperty("favorite", mine(favorites, r).add(pid) || !mine(favorites, r).remove(pid));
        return reply(0, "", data);
    }

    Object best(StandInServer.Request r) {
        JsonObject p = post(intParam(r, "pid", 0));
        if (!loggedIn(r)) return refused(r);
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
