/*
 * Answers platform paths from the bundled platform-data.json and records every path asked. Icon
 * paths get a blank 90x90 PNG. The verification path returns config with {base} replaced by this
 * server's own URL, so start must run first. The batch query returns the menus whose code was
 * asked. Storage and cloud paths must use GET for exactly the three paths in GET_PATHS and POST
 * for the rest, or they get a 405; their params, taken from the query string or the JSON body, are
 * kept in cloudParams and handled by cloud, which keeps at most 30 saved files per gameId, with
 * ids counting up from 1.
 */
package com.meta.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game platform's API server (a server that can't be had). It answers from its
 * data file, platform-data.json (the init config and the menu entries it knows), and serves the
 * menu icons that config names. It keeps the path of every request it gets.
 * <p>
 * Its cloud paths grant uploads to the object store at objectStore and keep the files saved on
 * the cloud disk, which queries, renames and deletes then see.
 */
public class PlatformApiServer extends LoopbackServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            PlatformApiServer.class.getResourceAsStream("platform-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** The config served to the game; null answers as a game the platform doesn't know. */
    public JsonElement config = data.get("config");
    private String base;
    /** The object store's base URL that storage/getToken grants; null refuses grants. */
    public String objectStore;
    /** How many files a game may keep on the cloud disk. */
    private static final int SLOTS = 30;
    /** The params of the last cloud request. */
    public volatile JsonObject cloudParams;
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private long lastId;
    private static final Set<String> GET_PATHS = Set.of("storage/getToken", "cloud/disk/v1/delete", "cloud/disk/v1/file/info/query");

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
            reply(exchange, 200, png.toByteArray());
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
        } else if (path.startsWith("storage/") || path.startsWith("cloud/")) {
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (get != GET_PATHS.contains(path)) {
                reply(exchange, 405, result(405, "method not allowed", null));
                return;
            }
            cloudParams = get ? query(exchange.getRequestURI().getRawQuery()) : JsonParser.parseString(body).getAsJsonObject();
            reply(exchange, 200, cloud(path, cloudParams));
        } else {
            reply(exchange, 404, result(404, "no such path: " + path, null));
        }
    }

    private synchronized String cloud(String path, JsonObject in) {
        List<JsonObject> games = files.values().stream().filter(f -> Objects.equals(f.get("gameId"), in.get("gameId"))).collect(Collectors.toList());
        switch (path) {
            case "storage/getToken":
                if (objectStore == null) {
                    return result(503, "no object store", null);
                }
                String key = in.get("bizCode").getAsString() + "/" + in.get("prefix").getAsString() + "/" + UUID.randomUUID() + in.get("suffix").getAsString();
                JsonObject grant = new JsonObject();
                grant.addProperty("endpoint", objectStore);
                grant.addProperty("bucketName", "cloud-save");
                grant.addProperty("objectKey", key);
                grant.addProperty("accessKeyId", "STS." + UUID.randomUUID());
                grant.addProperty("accessKeySecret", UUID.randomUUID().toString());
                grant.addProperty("securityToken", UUID.randomUUID().toString());
                grant.addProperty("uploadRequest", objectStore + "cloud-save/" + key);
                return result(200, "ok", grant);
            case "cloud/disk/v1/query/can/upload":
                return result(200, "ok", new JsonPrimitive(games.size() < SLOTS));
            case "cloud/disk/v1/upload/file":
                if (games.size() >= SLOTS) {
                    return result(403, "no free slot", null);
                }
                in.addProperty("id", String.valueOf(++lastId));
                files.put(in.get("id").getAsString(), in);
                JsonObject saved = new JsonObject();
                saved.add("url", in.get("gameFileUrl"));
                return result(200, "ok", saved);
            case "cloud/disk/v1/single/game/file/query":
                long since = in.has("sinceId") ? in.get("sinceId").getAsLong() : 0;
                JsonArray page = new JsonArray();
                for (JsonObject file : games) {
                    if (file.get("id").getAsLong() > since && page.size() < in.get("size").getAsInt()) {
                        page.add(file);
                    }
                }
                JsonObject query = new JsonObject();
                query.add("list", page);
                return result(200, "ok", query);
        }
        JsonObject file = files.get(in.get("id").getAsString());
        if (file == null) {
            return result(404, "no such file: " + in.get("id").getAsString(), null);
        } else if (path.equals("cloud/disk/v1/file/info/query")) {
            return result(200, "ok", file);
        } else if (path.equals("cloud/disk/v1/update/file")) {
            file.add("fileName", in.get("fileName"));
        } else if (path.equals("cloud/disk/v1/delete")) {
            files.remove(in.get("id").getAsString());
        } else {
            return result(404, "no such path: " + path, null);
        }
        return result(200, "ok", null);
    }

    private static JsonObject query(String query) {
        JsonObject params = new JsonObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.addProperty(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return params;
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
