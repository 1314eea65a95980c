// Stands in for the maker's connect rating API (the reviews of a location) under /connect/, for ConnectApi; data from
// connect.json's "ratings", kept in memory.
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * GET connect/locations/{id}/ratings?page=&pageSize= lists a location's reviews, newest first, one page at a time;
 * POST connect/ratings saves the caller's review of a visit, PUT connect/ratings/{id} (rating, reviewText) changes and DELETE connect/ratings/{id} removes the caller's own review.
 */
final class ConnectRatings {

    private ConnectRatings() {
    }

    static void handle(HttpExchange exchange, String method, String[] path, ConnectApi.User me, List<JsonObject> ratings)
            throws IOException {
        if (path.length == 3 && path[0].equals("locations") && path[2].equals("ratings") && method.equals("GET")) {
            Map<String, String> query = ConnectApi.query(exchange);
            int page = Integer.parseInt(query.getOrDefault("page", "0"));
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "15"));
            JsonArray found = new JsonArray();
            int index = 0;
            for (JsonObject rating : ratings) {
                if (rating.get("locationId").getAsString().equals(path[1]) && index++ >= page * pageSize && found.size() < pageSize) {
                    found.add(rating);
                }
            }
            ConnectApi.send(exchange, 200, found.toString());
            return;
        }
        if (path.length == 1 && path[0].equals("ratings") && method.equals("POST")) {
            add(exchange, me, ratings);
            return;
        }
        JsonObject rating = path.length == 2 && path[0].equals("ratings") ? find(ratings, path[1]) : null;
        if (rating == null) {
            ConnectApi.send(exchange, 404, "{\"error\":\"not_found\"}");
        } else if (me == null || rating.get("userId").getAsInt() != me.id) {
            ConnectApi.send(exchange, 403, "{\"error\":\"not_own_review\"}");
        } else if (method.equals("PUT")) {
            Map<String, String> form = ConnectApi.readForm(exchange);
            rating.addProperty("rating", Integer.parseInt(form.get("rating")));
            rating.addProperty("reviewText", form.get("reviewText"));
            ConnectApi.send(exchange, 200, rating.toString());
        } else if (method.equals("DELETE")) {
            ratings.remove(rating);
            ConnectApi.send(exchange, 200, "{}");
        } else {
            ConnectApi.send(exchange, 405, "{\"error\":\"method_not_allowed\"}");
        }
    }

    /** Saves the caller's review of a visit (form: visitId, visitName, reviewTypeId, locationId, rating, reviewText), newest first. */
    private static void add(HttpExchange exchange, ConnectApi.User me, List<JsonObject> ratings) throws IOException {
        if (me == null) {
            ConnectApi.send(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        Map<String, String> form = ConnectApi.readForm(exchange);
        int id = 1;
        for (JsonObject existing : ratings) {
            id = Math.max(id, existing.get("id").getAsInt() + 1);
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", id);
        rating.addProperty("userId", me.id);
        rating.addProperty("userFirstName", me.firstname);
        rating.addProperty("userLastName", me.lastname);
        for (String key : new String[]{"locationId", "visitId", "reviewTypeId", "rating"}) {
            rating.addProperty(key, Long.parseLong(form.get(key)));
        }
        rating.addProperty("visitName", form.get("visitName"));
        rating.addProperty("reviewText", form.get("reviewText"));
        rating.addProperty("createdDate", java.time.LocalDate.now().toString());
        ratings.add(0, rating);
        ConnectApi.send(exchange, 200, rating.toString());
    }

    private static JsonObject find(List<JsonObject> ratings, String id) {
        for (JsonObject rating : ratings) {
            if (rating.get("id").getAsString().equals(id)) {
                return rating;
            }
        }
        return null;
    }
}
