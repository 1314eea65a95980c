// Stands in for the maker's video back-end (the virtual wellness catalog and the player's files) that the video client SDK
// (stubs/sdk/sdk/domain/video) calls: data under the seed's "video" key, kept in memory.
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * The video catalog under virtual-wellness/ (members only: a signed-in user whose client at the studio's site has a pass
 * that allows videos): a studio's categories with their first videos, its videos (of one category), a category, a video.
 * Under player/: each video's playable file, a WAV of silence as long as the video.
 */
public final class VideoApi {

    private static final int SAMPLE_RATE = 8000;

    private final JsonObject data;
    private final ConnectApi connect;

    private VideoApi(JsonObject data, ConnectApi connect) {
        this.data = data;
        this.connect = connect;
    }

    /** Adds the video handlers to the server; the bearer tokens are those that [connect] issued. */
    static void register(HttpServer server, JsonObject data, ConnectApi connect) {
        VideoApi api = new VideoApi(data, connect);
        server.createContext("/virtual-wellness/", api::catalog);
        server.createContext("/player/", api::player);
    }

    private void catalog(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/virtual-wellness/".length()).split("/");
            Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
            Integer user = connect.userOf(exchange);
            synchronized (data) {
                String studio = query.get("studio");
                if (user == null) {
                    StubServer.send(exchange, 401, StubServer.error("invalid_token"));
                } else if (!allowsVideos(user, studio)) {
                    StubServer.send(exchange, 402, StubServer.error("no_video_pass"));
                } else {
                    JsonElement answer = route(path, query, studio);
                    StubServer.send(exchange, answer == null ? 404 : 200, answer == null ? StubServer.error("not_found") : answer);
                }
            }
        } catch (RuntimeException e) {
            StubServer.send(exchange, 400, StubServer.error(String.valueOf(e.getMessage())));
        }
    }

    private JsonElement route(String[] path, Map<String, String> query, String studio) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        String categoryId = query.get("categoryId");
        if (path.length == 1 && path[0].equals("categories")) {
            JsonArray categories = new JsonArray();
            for (JsonElement element : video("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (atStudio(category, studio) && (categoryId == null || category.get("id").getAsString().equals(categoryId))) {
                    JsonObject listed = category.deepCopy();
                    listed.remove("studios");
                    listed.add("videos", page(videos(studio, listed.get("id").getAsString()), 0, size));
                    categories.add(listed);
                }
            }
            return paged("categories", categories, page, size);
        }
        if (path.length == 1 && path[0].equals("videos")) {
            return paged("videos", videos(studio, categoryId), page, size);
        }
        if (path.length == 2 && path[0].equals("categories")) {
            JsonObject category = find(video("categories"), path[1]);
            if (category == null || !atStudio(category, studio)) {
                return null;
            }
            JsonObject answer = category.deepCopy();
            answer.remove("studios");
            return answer;
        }
        if (path.length == 2 && path[0].equals("videos")) {
            for (JsonElement element : videos(studio, null)) {
                if (element.getAsJsonObject().get("id").getAsString().equals(path[1])) {
                    return element;
                }
            }
        }
        return null;
    }

    /** GET player/videos/{id}: the video's file. */
    private void player(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/player/".length()).split("/");
        JsonObject video;
        synchronized (data) {
            video = path.length == 2 && path[0].equals("videos") ? find(video("videos"), path[1]) : null;
        }
        if (video == null) {
            StubServer.send(exchange, 404, StubServer.error("not_found"));
            return;
        }
        byte[] body = silence(video.get("durationSeconds").getAsInt());
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whether the user's client at the studio's site has a pass that allows videos. */
    private boolean allowsVideos(int user, String studio) {
        JsonObject gym = find(data.getAsJsonArray("gyms"), studio);
        if (gym == null) {
            return false;
        }
        String siteId = gym.getAsJsonObject("contact").get("siteid").getAsString();
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("userId").getAsInt() == user && client.get("siteId").getAsString().equals(siteId)) {
                for (JsonElement pass : video("passes")) {
                    JsonObject held = pass.getAsJsonObject();
                    if (held.get("clientId").getAsString().equals(client.get("id").getAsString())
                            && held.get("allowsVideos").getAsBoolean()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The studio's videos (of one category when given), each with its category's name and its playback path. */
    private JsonArray videos(String studio, String categoryId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : video("videos")) {
            JsonObject listed = element.getAsJsonObject().deepCopy();
            JsonObject category = find(video("categories"), listed.get("categoryId").getAsString());
            if (atStudio(category, studio) && (categoryId == null || listed.get("categoryId").getAsString().equals(categoryId))) {
                listed.add("categoryName", category.get("title"));
                listed.addProperty("playbackUrl", "videos/" + listed.get("id").getAsString());
                found.add(listed);
            }
        }
        return found;
    }

    private JsonArray video(String key) {
        return data.getAsJsonObject("video").getAsJsonArray(key);
    }

    private static boolean atStudio(JsonObject category, String studio) {
        for (JsonElement id : category.getAsJsonArray("studios")) {
            if (id.getAsString().equals(studio)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray page(JsonArray items, int page, int size) {
        JsonArray cut = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            cut.add(items.get(i));
        }
        return cut;
    }

    private static JsonObject paged(String key, JsonArray items, int page, int size) {
        JsonObject answer = new JsonObject();
        answer.add(key, page(items, page, size));
        answer.addProperty("hasMore", (page + 1) * size < items.size());
        return answer;
    }

    /** A mono 8-bit PCM WAV file of [seconds] of silence. */
    private static byte[] silence(int seconds) {
        int samples = seconds * SAMPLE_RATE;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }
}
