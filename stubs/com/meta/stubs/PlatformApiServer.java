package com.meta.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game platform's API server (a server that can't be had). It answers from its
 * data file, platform-data.json (the init config and the menu entries it knows), and serves the
 * menu icons that config names. It keeps the path of every request it gets.
 */
public class PlatformApiServer extends LoopbackServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            PlatformApiServer.class.getResourceAsStream("platform-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** The config served to the game; null answers as a game the platform doesn't know. */
    public JsonElement config = data.get("config");
    private String base;

    @Override
    public String start() throws IOException {
        return base = super.start();
    }

    @Override
    protected void serve(HttpExchange exchange, String path, String body) throws Exception {
        requests.add(path);
        if (path.startsWith("icons/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        } else if (path.equals("combine/sdk/v1/verification")) {
            reply(exchange, 200, config == null ? result(404, "no config for this game", null)
                    : result(200, "ok", JsonParser.parseString(config.toString().replace("{base}", base))));
        } else if (path.equals("protocol/v1/query/batch")) {
            JsonArray asked = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("codeList");
            JsonArray entries = new JsonArray();
            for (JsonElement entry : data.getAsJsonArray("menus")) {
                if (asked.contains(entry.getAsJsonObject().get("code"))) {
                    entries.add(entry);
                }
            }
            reply(exchange, 200, result(200, "ok", entries));
        } else {
            reply(exchange, 404, result(404, "no such path: " + path, null));
        }
    }

    /** The platform's answer: {"code", "message", "data"}. */
    protected static String result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result.toString();
    }
}
