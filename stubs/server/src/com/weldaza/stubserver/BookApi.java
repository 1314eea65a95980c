// stands in for the studio back-end's schedule and booking part (api/book/): tabs, classes, appointment types, workshops
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The schedule of the seed's "book" data under api/book/sites/&lt;siteId&gt;/: the site's tabs, and each day's classes
 * (from the weekly class schedules), appointment types and workshops of the programs asked for.
 */
final class BookApi {

    private final JsonObject data;

    private BookApi(JsonObject data) {
        this.data = data;
    }

    static void register(HttpServer server, JsonObject data) {
        BookApi api = new BookApi(data);
        server.createContext("/api/book/", api::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/book/".length()).split("/");
            Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
            synchronized (data) {
                answer = route(path, query);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = message("bad_request", String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            status = 404;
            answer = message("not_found", "");
        }
        ConnectApi.send(exchange, status, answer.toString());
    }

    private JsonElement route(String[] path, Map<String, String> query) {
        if (path.length != 3 || !path[0].equals("sites")) {
            return null;
        }
        String siteId = path[1];
        switch (path[2]) {
            case "tabs":
                return wrap("tabs", bySite("tabs", siteId));
            case "schedule":
                return wrap("items", schedule(siteId, query.get("kind"), LocalDate.parse(query.get("date")), programs(query.get("programIds"))));
            default:
                return null;
        }
    }

    /** The items of [kind] on [date] whose program is one of [programs] (any program when none is named). */
    private JsonArray schedule(String siteId, String kind, LocalDate date, List<String> programs) {
        JsonArray items = new JsonArray();
        String source = kind.equals("classes") ? "classSchedules" : kind.equals("appointments") ? "appointmentTypes" : "workshops";
        for (JsonElement element : bySite(source, siteId)) {
            JsonObject item = element.getAsJsonObject();
            if (!programs.isEmpty() && !programs.contains(item.get("programId").getAsString())) {
                continue;
            }
            if (kind.equals("classes")) {
                if (item.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(date.getDayOfWeek().getValue()))) {
                    items.add(classOn(item, date));
                }
            } else if (kind.equals("appointments")) {
                items.add(item);
            } else {
                LocalDate start = LocalDate.parse(item.get("startDate").getAsString());
                LocalDate end = LocalDate.parse(item.get("endDate").getAsString());
                if (kind.equals("enrollments") != start.equals(end) && !date.isAfter(end)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The class of a weekly schedule on a date; its id names the schedule and the day. */
    static JsonObject classOn(JsonObject schedule, LocalDate date) {
        JsonObject instance = schedule.deepCopy();
        instance.addProperty("id", schedule.get("id").getAsLong() * 100000 + date.toEpochDay());
        instance.addProperty("classScheduleId", schedule.get("id").getAsLong());
        instance.addProperty("start", date + "T" + schedule.get("startTime").getAsString());
        instance.addProperty("end", date + "T" + schedule.get("endTime").getAsString());
        return instance;
    }

    private JsonArray bySite(String key, String siteId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("book").getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("siteId").getAsString().equals(siteId)) {
                found.add(element);
            }
        }
        return found;
    }

    private static List<String> programs(String ids) {
        return ids == null || ids.isEmpty() ? List.of() : Arrays.asList(ids.split(","));
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    private static JsonObject message(String code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("message", text);
        return answer;
    }
}
