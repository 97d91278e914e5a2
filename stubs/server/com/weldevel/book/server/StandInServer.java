/*
 * Stand-in for the app's server: answers banner/list and book/chapter from its own data file,
 * server-data.json, on a loopback port. The tests and the README's start run it in-process.
 */
package com.weldevel.book.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    private final HttpServer server;
    private final JsonObject data;

    public StandInServer() throws IOException {
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream("/server-data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/banner/list", exchange -> reply(exchange, banners(query(exchange).get("type"))));
        server.createContext("/book/chapter", exchange -> {
            Map<String, String> query = query(exchange);
            reply(exchange, chapter(query.get("bookId"), query.get("chapter")));
        });
        server.start();
    }

    /** The base URL that DoMainUrl takes from the system property book.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private JsonObject banners(String type) {
        if (type == null || !type.matches("\\d+")) {
            return result(1, "type must be a number", null);
        }
        JsonElement banners = data.getAsJsonObject("banners").get(type);
        return result(0, "ok", banners != null ? banners : new JsonArray());
    }

    private JsonObject chapter(String bookId, String chapter) {
        JsonElement text = data.getAsJsonObject("chapters").get(bookId + "/" + chapter);
        if (text == null) {
            return result(1, "no chapter " + chapter + " of book " + bookId, null);
        }
        return result(0, "ok", text);
    }

    private static JsonObject result(int code, String msg, JsonElement payload) {
        JsonObject result = new JsonObject();
        result.add("code", new JsonPrimitive(code));
        result.add("msg", new JsonPrimitive(msg));
        if (payload != null) {
            result.add("data", payload);
        }
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
