// Part of the stand-in back end (see StandInServer), not the real server.
package com.lorrenia.mgps.server;

/** The home tab's catalogue paths: home index, VIP messages, float ad and game types, each from its data file. */
class HomeRoutes {

    static void register(StandInServer server) {
        String[][] routes = {
                {"/home/topindex", "home/topindex.json"},
                {"/app/vip_message", "home/vip_message.json"},
                {"/home/floatad", "home/floatad.json"},
                {"/game/gametypelist", "home/gametypelist.json"},
        };
        for (String[] route : routes) {
            final String reply = server.load(route[1]).toString();
            server.route(route[0], r -> reply);
        }
    }
}
