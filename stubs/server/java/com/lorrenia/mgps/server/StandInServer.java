// Stand-in for the app's three back ends (account, forum, game catalogue): a small HTTP server on
// the loopback address that answers the paths the app calls from JSON files in stubs/server/data,
// keeps the state that POSTs change in memory, and serves download files. Not the real back end.
package com.lorrenia.mgps.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    public static class Request {
        private final Map<String, String> params = new HashMap<>();
        private final JsonObject json;
        private final Headers headers;

        Request(String query, Headers headers, String body) {
            this.headers = headers;
            String contentType = headers.getFirst("Content-Type");
            parse(query);
            JsonObject parsed = null;
            if (contentType != null && contentType.contains("json") && !body.isEmpty()) {
                parsed = JsonParser.parseString(body).getAsJsonObject();
            } else if (contentType != null && contentType.contains("urlencoded")) {
                parse(body);
            }
            this.json = parsed;
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(k, v);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public JsonObject json() {
            return json;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    private static final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile boolean failing;
    private final JsonArray users;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        users = load("account/users.json").getAsJsonArray();
        AccountRoutes.register(this);
        ForumRoutes.register(this);
        FightRoutes.register(this);
        GameRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Starts a server on an ephemeral loopback port and points the app's clients at it. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            System.setProperty("mgps.server", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    public void file(String path, byte[] content) {
        files.put(normalize(path), content);
    }

    /** Parses stubs/server/data/&lt;file&gt;. */
    public JsonElement load(String file) {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${server}", baseUrl()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user of account/users.json with that uid and the token the login route gives it, or null. */
    public JsonObject user(String uid, String token) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("uid").getAsString().equals(uid) && u.get("token").getAsString().equals(token)) {
                return u;
            }
        }
        return null;
    }

    static String normalize(String path) {
        String p = ("/" + path).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Handler handler = routes.get(path);
            if (failing) {
                status = 500;
                out = "{\"error\":500}".getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                type = "application/octet-stream";
                out = files.get(path);
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null && range.matches("bytes=\\d+-")) {
                    int from = Math.min(out.length, Integer.parseInt(range.substring(6, range.length() - 1)));
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
                    out = java.util.Arrays.copyOfRange(out, from, out.length);
                    status = 206;
                }
            } else if (handler == null) {
                status = 404;
                out = "{\"error\":404}".getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
                Object result;
                synchronized (this) {
                    result = handler.handle(request);
                }
                String text = result instanceof String ? (String) result : gson.toJson(result);
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"error\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}
