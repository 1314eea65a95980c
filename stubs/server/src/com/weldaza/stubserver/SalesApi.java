// stands in for the studio back-end's sales API (sales/): service categories and catalog searches over the seed's "sales" data
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;

/**
 * The sales API under sales/sites/{siteId}/: the categories that a studio sells (signed-in callers only), catalog
 * searches by OData filter ("Field eq value" joined with "and"), paged by skip and take, and the pricing options of a
 * class, workshop or appointment; the site's payment configuration with the caller's wallet at the site (the cards, gift cards and
 * account balance that the Profile shows), and the billing info items. Every answer is computed from the
 * seed's "sales" data and the request.
 */
final class SalesApi {
    /** How long a catalog feed stays valid. */
    private static final int FEED_SECONDS = 300;

    private final JsonObject data;
    private final ConnectApi connect;
    private final Carts carts = new Carts();
    /** The pricing-option feeds still being made: their first page answers "Pending". */
    private final Set<String> pendingFeeds = new HashSet<>();

    private SalesApi(JsonObject data, ConnectApi connect) {
        this.data = data;
        this.connect = connect;
    }

    static void register(HttpServer server, JsonObject data, ConnectApi connect) {
        server.createContext("/sales/", new SalesApi(data, connect)::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/sales/".length()).split("/");
        Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
        JsonElement answer;
        int status = 200;
        try {
            synchronized (data) {
                JsonObject sales = data.getAsJsonObject("sales");
                Integer user = connect.userOf(exchange);
                if (path[0].equals("billinginfoitems")) {
                    answer = sales.get("billingInfoItems");
                } else if (path.length < 3 || !path[0].equals("sites")) {
                    answer = null;
                } else if (path[2].equals("paymentconfiguration") && user != null) {
                    JsonObject configuration = new JsonObject();
                    configuration.add("acceptedCardTypes", sales.get("acceptedCardTypes"));
                    configuration.add("paymentMethods", wallet(path[1], user));
                    answer = configuration;
                } else if (path[2].equals("categories") && exchange.getRequestHeaders().getFirst("Authorization") == null) {
                    status = 401;
                    answer = StubServer.error("not_signed_in");
                } else if (path[2].equals("categories")) {
                    answer = categories(sales, path[1], query.get("locationId"));
                } else if (path[2].equals("cart") || path[2].equals("paymentmethods")) {
                answer = carts.answer(sales, exchange.getRequestHeaders().getFirst("Authorization"), wallet(path[1], user), path, query,
                        ConnectApi.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), user, data.getAsJsonArray("passes"));
            } else if (path[2].equals("classes") || path[2].equals("appointments")) {
                    answer = pricingFeed(path, query, ConnectApi.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                } else if (path[2].equals("catalog") && path.length > 3 && pendingFeeds.remove(path[3])) {
                    JsonObject pending = new JsonObject();
                    pending.addProperty("catalogFeedId", path[3]);
                    pending.addProperty("status", "Pending");
                    answer = pending;
                } else if (path[2].equals("catalog")) {
                    String filter = path.length > 3
                            ? new String(Base64.getUrlDecoder().decode(path[3]), StandardCharsets.UTF_8) : query.get("filter");
                    answer = catalog(sales, path[1], filter, Integer.parseInt(query.get("skip")), Integer.parseInt(query.get("take")));
                } else {
                    answer = null;
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = StubServer.error(String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            status = 404;
            answer = StubServer.error("not_found");
        }
        ConnectApi.send(exchange, status, answer.toString());
    }

    /** The caller's wallet at the site, which the Profile shows too (none for a caller who is not signed in). */
    private JsonArray wallet(String siteId, Integer user) {
        return user == null ? new JsonArray() : BookingActions.paymentMethods(data, siteId, user, "GET", "").getAsJsonArray();
    }

    /**
     * Starts the feed of the pricing options for a class or workshop (classes/{id}/catalog?type=Class|Enrollment): the
     * catalog items of its program at its location, or for an appointment (appointments/catalog, its session type and
     * location in the form): the appointment items at that location; null when the class, workshop or session type is not
     * in the seed's "book" data.
     */
    private JsonObject pricingFeed(String[] path, Map<String, String> query, Map<String, String> form) {
        JsonObject book = data.getAsJsonObject("book");
        String filter;
        if (path[2].equals("classes")) {
            String type = query.get("type");
            long id = Long.parseLong(path[3]);
            JsonObject found = type.equals("Enrollment") ? find(book.getAsJsonArray("workshops"), id) : null;
            if (found == null) {
                found = find(book.getAsJsonArray("classSchedules"), type.equals("Enrollment") ? id : id / 100000);
            }
            if (found == null) {
                return null;
            }
            filter = "ProgramType eq '" + type + "' and ProgramId eq " + found.get("programId") + " and UsedAtLocationId eq " + found.get("locationId");
        } else {
            if (find(book.getAsJsonArray("appointmentTypes"), Long.parseLong(form.get("sessionTypeId"))) == null) {
                return null;
            }
            filter = "ProgramType eq 'Appointment'" + (form.containsKey("locationId") ? " and UsedAtLocationId eq " + form.get("locationId") : "");
        }
        JsonObject answer = new JsonObject();
        String feedId = Base64.getUrlEncoder().encodeToString(filter.getBytes(StandardCharsets.UTF_8));
        pendingFeeds.add(feedId);
        answer.addProperty("catalogFeedId", feedId);
        answer.addProperty("expiresIn", FEED_SECONDS);
        return answer;
    }

    private static JsonObject find(JsonArray entries, long id) {
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get("id").getAsLong() == id) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The site's categories that the studio sells (all of the site's when a category names no studios). */
    private static JsonObject categories(JsonObject sales, String siteId, String locationId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : sales.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("siteId").getAsString().equals(siteId) && matches(category.get("usedAtLocationId"), locationId)) {
                found.add(category);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("categories", found);
        return answer;
    }

    /** The page [skip, skip + take) of the site's catalog entries that match the filter; the feed id names the filter. */
    private static JsonObject catalog(JsonObject sales, String siteId, String filter, int skip, int take) {
        JsonArray found = new JsonArray();
        for (JsonElement element : sales.getAsJsonArray("catalog")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("siteId").getAsString().equals(siteId) && meets(entry, filter)) {
                JsonObject container = new JsonObject();
                container.add(entry.get("itemType").getAsString().equals("Package") ? "package" : "item", entry);
                found.add(container);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = skip; i < Math.min(found.size(), skip + take); i++) {
            page.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("catalogFeedId", Base64.getUrlEncoder().encodeToString(filter.getBytes(StandardCharsets.UTF_8)));
        answer.addProperty("skip", skip);
        answer.addProperty("expiresIn", FEED_SECONDS);
        answer.addProperty("totalCount", found.size());
        answer.add("items", page);
        return answer;
    }

    /** Whether the entry meets each "Field eq value" of the filter (brackets ignored: only "and" is used). */
    private static boolean meets(JsonObject entry, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        for (String term : filter.replace("(", "").replace(")", "").split(" and ")) {
            String[] parts = term.trim().split(" eq ", 2);
            String key = Character.toLowerCase(parts[0].charAt(0)) + parts[0].substring(1);
            JsonElement field = entry.get(key);
            if (field == null || !matches(field, parts[1].replace("'", ""))) {
                return false;
            }
        }
        return true;
    }

    /** Whether a field (or, for a list, one of its values) is the value; a missing field or value matches anything. */
    private static boolean matches(JsonElement field, String value) {
        if (field == null || value == null) {
            return true;
        }
        if (field.isJsonArray()) {
            for (JsonElement element : field.getAsJsonArray()) {
                if (element.getAsString().equalsIgnoreCase(value)) {
                    return true;
                }
            }
            return false;
        }
        return field.getAsString().equalsIgnoreCase(value);
    }
}
