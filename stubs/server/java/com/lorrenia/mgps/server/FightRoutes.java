// Part of the stand-in back end (see StandInServer), not the real server.
package com.lorrenia.mgps.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The battle tab's war index and the game files its downloads fetch. */
class FightRoutes {

    static void register(StandInServer s) {
        Object warIndex = s.load("fight/warindex.json");
        s.route("/battle/warindex", r -> warIndex);
        for (String game : new String[] {"kof97", "sf2", "metalslug", "sanguo", "ddragon", "bubble"}) {
            s.file("/files/fight/" + game + ".zip", zip(game));
        }
        s.file("/files/fight/tank.apk", bytes(100 * 1024, 7));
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
