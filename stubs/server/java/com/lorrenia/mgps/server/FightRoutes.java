// Part of the stand-in back end (see StandInServer), not the real server.
package com.lorrenia.mgps.server;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The battle tab's war index and the game files its downloads fetch. */
class FightRoutes {

    static void register(StandInServer server) {
        JsonElement warIndex = server.load("fight/warindex.json");
        server.route("/battle/warindex", r -> warIndex);
        serveFiles(server, warIndex);
    }

    /** A file for each download URL (down_url_remote, a mirror's url) in the war index, built from its name. */
    private static void serveFiles(StandInServer server, JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(child -> serveFiles(server, child));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(field -> {
                String url = field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "";
                if ((field.getKey().equals("down_url_remote") || field.getKey().equals("url")) && url.startsWith(server.baseUrl())) {
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    server.file(url.substring(server.baseUrl().length()), name.endsWith(".zip")
                            ? zip(name.substring(0, name.length() - 4)) : bytes(100 * 1024, name.hashCode()));
                }
                serveFiles(server, field.getValue());
            });
        }
    }

    private static byte[] bytes(int size, long seed) {
        byte[] b = new byte[size];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** A game zip: a small config file and a 200 KB rom of random bytes. */
    private static byte[] zip(String game) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(game + "/game.cfg"));
                zip.write(("name=" + game + "\n").getBytes("UTF-8"));
                zip.putNextEntry(new ZipEntry(game + "/" + game + ".rom"));
                zip.write(bytes(200 * 1024, game.hashCode()));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
