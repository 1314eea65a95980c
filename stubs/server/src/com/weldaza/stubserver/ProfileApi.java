package com.weldaza.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Stand-in for the studio back-end's client profile requests (under {@code api/sites/<siteId>/}):
 * {@code clients/<clientId>} reads a client record, POST with a JSON object of profile fields
 * ({@code FirstName}, {@code City}, ...) stores them in it.
 */
final class ProfileApi {
    private ProfileApi() {
    }

    /** The client record at the site, after storing the posted fields; null when there is no such client. */
    static JsonElement client(JsonObject data, JsonObject site, String clientId, String method, String body) {
        JsonObject client = null;
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("id").getAsString().equals(clientId)
                    && candidate.get("siteId").getAsString().equals(site.get("siteId").getAsString())) {
                client = candidate;
            }
        }
        if (client != null && method.equals("POST")) {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                String key = field.getKey();
                client.add(Character.toLowerCase(key.charAt(0)) + key.substring(1), field.getValue());
            }
        }
        return client;
    }
}
