// stands in for the studio back-end's account part: the user's passes (connect/rest/v3/) and schedule (api/account/), from
// the seed's "passes" and "schedule" data
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * GET connect/rest/v3/Users/{userId}/Passes (with the app's Api-Key) lists the user's passes, split into active ones
 * (not expired, sessions left or unlimited) and inactive ones, each with its remaining sessions.
 * Under api/account/sites/{siteId}/users/{userId}/: GET schedule lists the upcoming visits and waitlist entries, soonest
 * first (with ?past=true the started ones, latest first); GET visits/{id} reads one visit (past ones too); DELETE visits/{id} cancels a booked visit and DELETE waitlist/{id}
 * a waitlist entry, each answering the schedule left.
 */
final class AccountApi {

    private static final String API_KEY = "fma-android";

    private final JsonObject data;

    private AccountApi(JsonObject data) {
        this.data = data;
    }

    static void register(HttpServer server, JsonObject data) {
        AccountApi api = new AccountApi(data);
        server.createContext("/connect/rest/v3/", api::passes);
        server.createContext("/api/account/", api::schedule);
    }

    private void passes(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/connect/rest/v3/".length()).split("/");
        if (!API_KEY.equals(exchange.getRequestHeaders().getFirst("Api-Key"))) {
            ConnectApi.send(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        if (path.length != 3 || !path[0].equals("Users") || !path[2].equals("Passes")) {
            ConnectApi.send(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }
        JsonArray active = new JsonArray();
        JsonArray inactive = new JsonArray();
        synchronized (data) {
            for (JsonElement element : data.getAsJsonArray("passes")) {
                JsonObject pass = element.getAsJsonObject().deepCopy();
                if (!pass.get("userId").getAsString().equals(path[1])) {
                    continue;
                }
                pass.addProperty("remaining", Math.max(0, pass.get("limit").getAsInt() - pass.get("usedCount").getAsInt()));
                pass.add("paymentDate", pass.get("activatedDate"));
                (isActive(pass) ? active : inactive).add(pass);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("active", active);
        answer.add("inactive", inactive);
        ConnectApi.send(exchange, 200, answer.toString());
    }

    /** Whether [pass] is active: not expired, with sessions left or unlimited. */
    static boolean isActive(JsonObject pass) {
        int limit = pass.get("limit").getAsInt();
        return !LocalDate.parse(pass.get("expirationDate").getAsString()).isBefore(LocalDate.now()) && (limit == 0 || pass.get("usedCount").getAsInt() < limit);
    }

    private void schedule(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/account/".length()).split("/");
        String method = exchange.getRequestMethod();
        if (path.length < 5 || !path[0].equals("sites") || !path[2].equals("users")) {
            ConnectApi.send(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }
        synchronized (data) {
            JsonArray entries = data.getAsJsonArray("schedule");
            JsonObject entry = null;
            for (JsonElement element : entries) {
                JsonObject candidate = element.getAsJsonObject();
                if (path.length == 6 && candidate.get("id").getAsString().equals(path[5])
                        && candidate.get("siteId").getAsString().equals(path[1]) && candidate.get("userId").getAsString().equals(path[3])) {
                    entry = candidate;
                }
            }
            if (path.length == 5 && path[4].equals("schedule") && method.equals("GET")) {
                ConnectApi.send(exchange, 200, upcoming(path[1], path[3], "past=true".equals(exchange.getRequestURI().getQuery())).toString());
            } else if (entry == null || path.length != 6) {
                ConnectApi.send(exchange, 404, "{\"error\":\"not_found\"}");
            } else if (method.equals("GET") && path[4].equals("visits")) {
                JsonObject answer = new JsonObject();
                answer.add("visit", entry);
                answer.add("programType", entry.get("programType"));
                ConnectApi.send(exchange, 200, answer.toString());
            } else if (method.equals("DELETE") && entry.get("kind").getAsString().equals(path[4].equals("visits") ? "visit" : "waitlist")) {
                BookingActions.cancel(data, entry);
                ConnectApi.send(exchange, 200, upcoming(path[1], path[3], false).toString());
            } else {
                ConnectApi.send(exchange, 409, "{\"error\":\"not_a_" + path[4] + "_entry\"}");
            }
        }
    }

    /** The user's visits and waitlist entries at the site that have not started yet, soonest first (or, if [past], the others, latest first). */
    private JsonObject upcoming(String siteId, String userId, boolean past) {
        List<JsonObject> found = new ArrayList<>();
        String now = LocalDateTime.now().toString();
        for (JsonElement element : data.getAsJsonArray("schedule")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("siteId").getAsString().equals(siteId) && entry.get("userId").getAsString().equals(userId)
                    && entry.get("start").getAsString().compareTo(now) >= 0 != past) {
                found.add(entry);
            }
        }
        found.sort(Comparator.comparing(entry -> entry.get("start").getAsString()));
        if (past) {
            Collections.reverse(found);
        }
        JsonArray visits = new JsonArray();
        found.forEach(visits::add);
        JsonObject answer = new JsonObject();
        answer.add("visits", visits);
        return answer;
    }
}
