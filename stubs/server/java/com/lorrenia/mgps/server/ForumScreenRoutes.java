// Part of the stand-in back end (see StandInServer), not the real server.
package com.lorrenia.mgps.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The forum server's screens: a forum's posts, a post with its comments, and post search. Forums and
 * posts are the forum tab's data (stubs/server/data/forum); the comments are kept here.
 */
class ForumScreenRoutes {

    /** forums and posts are ForumRoutes' in-memory copies, so the tab's changes show here too. */
    static void register(StandInServer server, final JsonArray forums, final JsonArray posts) {
        final JsonObject comments = server.load("forum_screens/comments.json").getAsJsonObject();
        server.route("/forum/forum/plate_detail", r -> {
            String fid = r.param("fid");
            JsonObject forum = null;
            for (JsonElement e : forums) {
                if (e.getAsJsonObject().get("fid").getAsString().equals(fid)) {
                    forum = e.getAsJsonObject();
                }
            }
            if (forum == null) {
                return ForumRoutes.reply(1, "版块不存在", null);
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : posts) {
                if (e.getAsJsonObject().get("fid").getAsString().equals(fid)) {
                    found.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("forum_info", forum);
            out.add("posts_list", page(found, r));
            return ForumRoutes.reply(0, "", out);
        });
        server.route("/forum/posts/detail", r -> {
            for (JsonElement e : posts) {
                if (e.getAsJsonObject().get("pid").getAsString().equals(r.param("pid"))) {
                    JsonObject out = new JsonObject();
                    out.add("post_info", e);
                    JsonElement list = comments.get(r.param("pid"));
                    out.add("comment_list", list == null ? new JsonArray() : list);
                    return ForumRoutes.reply(0, "", out);
                }
            }
            return ForumRoutes.reply(1, "帖子不存在或已被删除", null);
        });
        server.route("/forum/search/search_query", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            if (keyword.isEmpty()) {
                return ForumRoutes.reply(1, "请输入关键字", null);
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : posts) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("subject").getAsString().contains(keyword) || p.get("message").getAsString().contains(keyword)) {
                    found.add(p);
                }
            }
            JsonObject out = new JsonObject();
            out.add("posts_list", page(found, r));
            return ForumRoutes.reply(0, "", out);
        });
    }

    /** The page the request asks for (page from 1, limit 20 when absent). */
    private static JsonArray page(JsonArray all, StandInServer.Request r) {
        int page = ForumRoutes.intParam(r, "page", 1);
        int limit = ForumRoutes.intParam(r, "limit", 20);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
