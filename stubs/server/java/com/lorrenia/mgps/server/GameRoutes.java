// Part of the stand-in back end (see StandInServer), not the real server.
package com.lorrenia.mgps.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The game catalogue's detail and comment calls: game detail by crc, comment lists (hot and all),
 * praise (once per user and comment), posting a comment or a reply, and each game's download file.
 */
class GameRoutes {

    static void register(StandInServer s) {
        final JsonArray games = s.load("game/gameinfo.json").getAsJsonArray();
        final JsonObject comments = s.load("game/comments.json").getAsJsonObject();
        final Set<String> praised = new HashSet<>();
        final int[] nextId = {900};
        for (JsonElement game : games) {
            String url = game.getAsJsonObject().get("down_url_remote").getAsString();
            if (url.startsWith(s.baseUrl() + "/game/files/")) { // the battle tab's games have FightRoutes' files
                s.file(url.substring(s.baseUrl().length()), url.endsWith(".zip") ? zip(4 << 20) : bytes(4 << 20));
            }
        }
        s.route("/game/gameinfo", r -> {
            String crc = args(r).get("crc").getAsString();
            JsonArray found = new JsonArray();
            for (JsonElement game : games) {
                if (crc.equals(game.getAsJsonObject().get("crc_sign_id").getAsString())) {
                    found.add(game);
                }
            }
            return reply(found.size() > 0 ? 1 : 0, found);
        });
        s.route("/game/replycommentlist", r -> {
            JsonObject a = args(r);
            JsonArray all = list(comments, a.get("game_id").getAsString());
            int size = a.get("size").getAsInt();
            JsonObject data = new JsonObject();
            for (JsonElement type : a.getAsJsonArray("types")) {
                List<JsonElement> rows = new ArrayList<>();
                all.forEach(rows::add);
                if (type.getAsInt() == 1) {
                    rows.sort((x, y) -> praise(y) - praise(x));
                }
                // each type's own offset: the hot list is always its first page
                int from = type.getAsInt() == 1 ? 0 : (a.get("page").getAsInt() - 1) * size;
                JsonArray page = new JsonArray();
                rows.stream().skip(from).limit(size).forEach(page::add);
                data.add(type.getAsInt() == 1 ? "hot" : "list", page);
            }
            return reply(1, data);
        });
        s.route("/game/postpraise", r -> {
            JsonObject a = args(r);
            JsonObject comment = null;
            for (JsonElement c : list(comments, a.get("game_id").getAsString())) {
                if (c.getAsJsonObject().get("comment_id").getAsString().equals(a.get("comment_id").getAsString())) {
                    comment = c.getAsJsonObject();
                }
            }
            if (comment == null) {
                return reply(0, new JsonArray());
            }
            boolean val = praised.add(a.get("uid").getAsString() + "/" + a.get("comment_id").getAsString());
            if (val) {
                comment.addProperty("praise_count", String.valueOf(praise(comment) + 1));
            }
            JsonObject back = new JsonObject();
            back.addProperty("val", val);
            JsonArray data = new JsonArray();
            data.add(back);
            return reply(1, data);
        });
        s.route("/game/postgamecomment", r -> {
            JsonObject a = args(r);
            JsonObject user = s.user(str(a, "uid"), str(a, "token"));
            if (user == null || str(a, "content").isEmpty()) {
                return reply(0, null);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", String.valueOf(nextId[0]++));
            comment.addProperty("user_id", user.get("uid").getAsInt());
            comment.addProperty("user_name", user.get("nickname").getAsString());
            comment.addProperty("content", str(a, "content"));
            JsonArray target = list(comments, a.get("game_id").getAsString());
            if (a.has("comment_id")) {
                for (JsonElement c : target) {
                    JsonObject parent = c.getAsJsonObject();
                    if (parent.get("comment_id").getAsString().equals(a.get("comment_id").getAsString())
                            || contains(parent.getAsJsonArray("sub"), a.get("comment_id").getAsString())) {
                        parent.getAsJsonArray("sub").add(comment);
                    }
                }
            } else {
                comment.addProperty("praise_count", "0");
                comment.add("sub", new JsonArray());
                JsonArray updated = new JsonArray();
                updated.add(comment);
                updated.addAll(target);
                comments.add(a.get("game_id").getAsString(), updated);
            }
            return reply(1, comment);
        });
    }

    private static JsonObject args(StandInServer.Request r) {
        return r.json().getAsJsonObject("args");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray list(JsonObject comments, String gameId) {
        if (!comments.has(gameId)) {
            comments.add(gameId, new JsonArray());
        }
        return comments.getAsJsonArray(gameId);
    }

    private static int praise(JsonElement comment) {
        return Integer.parseInt(comment.getAsJsonObject().get("praise_count").getAsString());
    }

    private static boolean contains(JsonArray subs, String commentId) {
        for (JsonElement sub : subs) {
            if (sub.getAsJsonObject().get("comment_id").getAsString().equals(commentId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject reply(int flag, JsonElement data) {
        JsonObject messages = new JsonObject();
        messages.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        reply.add("messages", messages);
        return reply;
    }

    /** A stand-in game file of n bytes (not compressible, so a zip of it keeps its size). */
    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        new Random(n).nextBytes(b);
        return b;
    }

    private static byte[] zip(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("game.nes"));
            zip.write(bytes(n));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
