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

    static void register(StandInServer server) {
        final JsonArray games = server.load("game/gameinfo.json").getAsJsonArray();
        final JsonObject comments = server.load("game/comments.json").getAsJsonObject();
        final Set<String> praised = new HashSet<>();
        final int[] nextId = {900};
        for (JsonElement game : games) {
            String url = game.getAsJsonObject().get("down_url_remote").getAsString();
            if (url.startsWith(server.baseUrl() + "/game/files/")) { // the battle tab'server games have FightRoutes' files
                server.file(url.substring(server.baseUrl().length()), url.endsWith(".zip") ? zip(4 << 20) : bytes(4 << 20));
            }
        }
        server.route("/game/gameinfo", r -> {
            String crc = args(r).get("crc").getAsString();
            JsonArray found = new JsonArray();
            for (JsonElement game : games) {
                if (crc.equals(game.getAsJsonObject().get("crc_sign_id").getAsString())) {
                    found.add(game);
                }
            }
            return reply(found.size() > 0 ? 1 : 0, found);
        });
        server.route("/game/replycommentlist", r -> {
            JsonObject args = args(r);
            JsonArray all = list(comments, args.get("game_id").getAsString());
            int size = args.get("size").getAsInt();
            JsonObject data = new JsonObject();
            for (JsonElement type : args.getAsJsonArray("types")) {
                List<JsonElement> rows = new ArrayList<>();
                all.forEach(rows::add);
                if (type.getAsInt() == 1) {
                    rows.sort((x, y) -> praise(y) - praise(x));
                }
                // each type's own offset: the hot list is always its first page
                int from = type.getAsInt() == 1 ? 0 : (args.get("page").getAsInt() - 1) * size;
                JsonArray page = new JsonArray();
                rows.stream().skip(from).limit(size).forEach(page::add);
                data.add(type.getAsInt() == 1 ? "hot" : "list", page);
            }
            return reply(1, data);
        });
        server.route("/game/postpraise", r -> {
            JsonObject args = args(r);
            JsonObject comment = null;
            for (JsonElement c : list(comments, args.get("game_id").getAsString())) {
                if (c.getAsJsonObject().get("comment_id").getAsString().equals(args.get("comment_id").getAsString())) {
                    comment = c.getAsJsonObject();
                }
            }
            if (comment == null) {
                return reply(0, new JsonArray());
            }
            boolean val = praised.add(args.get("uid").getAsString() + "/" + args.get("comment_id").getAsString());
            if (val) {
                comment.addProperty("praise_count", String.valueOf(praise(comment) + 1));
            }
            JsonObject back = new JsonObject();
            back.addProperty("val", val);
            JsonArray data = new JsonArray();
            data.add(back);
            return reply(1, data);
        });
        server.route("/game/postgamecomment", r -> {
            JsonObject args = args(r);
            JsonObject user = server.user(stringOrEmpty(args, "uid"), stringOrEmpty(args, "token"));
            if (user == null || stringOrEmpty(args, "content").isEmpty()) {
                return reply(0, null);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", String.valueOf(nextId[0]++));
            comment.addProperty("user_id", user.get("uid").getAsInt());
            comment.addProperty("user_name", user.get("nickname").getAsString());
            comment.addProperty("content", stringOrEmpty(args, "content"));
            JsonArray target = list(comments, args.get("game_id").getAsString());
            if (args.has("comment_id")) {
                for (JsonElement c : target) {
                    JsonObject parent = c.getAsJsonObject();
                    if (parent.get("comment_id").getAsString().equals(args.get("comment_id").getAsString())
                            || contains(parent.getAsJsonArray("sub"), args.get("comment_id").getAsString())) {
                        parent.getAsJsonArray("sub").add(comment);
                    }
                }
            } else {
                comment.addProperty("praise_count", "0");
                comment.add("sub", new JsonArray());
                JsonArray updated = new JsonArray();
                updated.add(comment);
                updated.addAll(target);
                comments.add(args.get("game_id").getAsString(), updated);
            }
            return reply(1, comment);
        });
    }

    private static JsonObject args(StandInServer.Request r) {
        return r.json().getAsJsonObject("args");
    }

    private static String stringOrEmpty(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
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

    /** A stand-in game file of size bytes (not compressible, so a zip of it keeps its size). */
    private static byte[] bytes(int size) {
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        return b;
    }

    private static byte[] zip(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("game.nes"));
            zip.write(bytes(size));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
