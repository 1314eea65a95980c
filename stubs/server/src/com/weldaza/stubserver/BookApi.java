// stands in for the studio back-end's schedule and booking part (api/book/): tabs, classes, appointment types, workshops
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The schedule of the seed's "book" data under api/book/sites/&lt;siteId&gt;/: the site's tabs, and each day's classes
 * (from the weekly class schedules), appointment types and workshops of the programs asked for.
 */
final class BookApi {

    final JsonObject data;
    private final ConnectApi connect;
    /** The clients' visits and waitlist entries: the seed's "schedule", which My schedule (AccountApi) lists too. */
    final JsonArray visits;
    final JsonArray favorites = new JsonArray();
    long nextVisitId = 5001;
    int nextWaitlistId = 801;

    private BookApi(JsonObject data, ConnectApi connect) {
        this.data = data;
        this.connect = connect;
        this.visits = data.getAsJsonArray("schedule");
    }

    static void register(HttpServer server, JsonObject data, ConnectApi connect) {
        BookApi api = new BookApi(data, connect);
        server.createContext("/api/book/", api::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/book/".length()).split("/");
            Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
            Integer user = connect.userOf(exchange);
            if (user == null && query.containsKey("userId") && !query.get("userId").equals("0")) {
                user = Integer.valueOf(query.get("userId"));
            }
            String method = exchange.getRequestMethod();
            synchronized (data) {
                if (!method.equals("GET") || path.length == 5 || path.length == 4 && !path[2].equals("classes") || path.length == 3 && path[2].equals("classes")) {
                    if (user == null) {
                        status = 401;
                        answer = message("unauthorized", "sign in first");
                    } else {
                        answer = BookingActions.act(this, method, path, query, user);
                        status = answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("error") ? 409 : 200;
                    }
                } else if (path.length == 4 && path[2].equals("classes")) {
                    JsonObject found = classById(path[1], Long.parseLong(path[3]), user);
                    answer = found == null ? null : single(found);
                } else {
                    answer = route(path, query);
                }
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
        List<JsonElement> sources = new ArrayList<>();
        bySite(source, siteId).forEach(sources::add);
        if (kind.equals("classes")) {
            sources.sort(Comparator.comparing(element -> element.getAsJsonObject().get("startTime").getAsString()));
        }
        for (JsonElement element : sources) {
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

    /** The class instance [id] of the site as the client [user] (null: signed out) sees it, with its status and their visit. */
    JsonObject classById(String siteId, long id, Integer user) {
        for (JsonElement element : bySite("classSchedules", siteId)) {
            JsonObject schedule = element.getAsJsonObject();
            if (schedule.get("id").getAsLong() != id / 100000) {
                continue;
            }
            JsonObject instance = classOn(schedule, LocalDate.ofEpochDay(id % 100000));
            JsonArray own = new JsonArray();
            int taken = schedule.get("booked").getAsInt();
            for (JsonElement visit : visits) {
                if (isOn(visit.getAsJsonObject(), "visit", id)) {
                    taken++;
                    if (user != null && visit.getAsJsonObject().get("userId").getAsInt() == user) {
                        JsonObject mine = visit.getAsJsonObject().deepCopy();
                        mine.add("siteVisitId", mine.get("id"));
                        own.add(mine);
                    }
                }
            }
            int capacity = schedule.get("maxCapacity").getAsInt();
            JsonObject status = new JsonObject();
            JsonObject entry = BookingActions.waitlistEntry(this, id, user);
            status.addProperty("id", BookingActions.statusOf(schedule, instance.get("start").getAsString(), own, entry, taken >= capacity,
                    user != null && BookingActions.passOf(this, siteId, user) == null));
            JsonObject classObject = new JsonObject();
            classObject.addProperty("id", id);
            classObject.addProperty("classTypeId", schedule.get("id").getAsInt());
            classObject.addProperty("name", schedule.get("name").getAsString());
            classObject.add("description", schedule.get("description"));
            classObject.add("prerequisiteNotes", schedule.get("prerequisiteNotes"));
            classObject.addProperty("startDate", instance.get("start").getAsString() + ":00");
            classObject.addProperty("endDate", instance.get("end").getAsString() + ":00");
            classObject.addProperty("capacity", capacity);
            classObject.addProperty("numberRegistered", taken);
            classObject.add("status", status);
            classObject.add("visits", own);
            classObject.add("staff", named(schedule.get("staff")));
            classObject.add("room", named(schedule.get("room")));
            JsonObject location = mainLocation(siteId);
            location.addProperty("siteId", Integer.parseInt(siteId));
            classObject.add("location", location);
            classObject.addProperty("isWaitlistable", schedule.has("waitlistSize"));
            if (entry != null) {
                classObject.add("waitlistID", entry.get("id"));
                classObject.addProperty("waitlistPosition", 1);
            }
            return classObject;
        }
        return null;
    }

    /** Books [user] onto the class instance [id]: a visit is added and a space taken; refused when booked already or full. */
    JsonElement book(String siteId, long id, int user) {
        JsonObject found = classById(siteId, id, user);
        if (found == null) {
            return null;
        }
        int status = found.getAsJsonObject("status").get("id").getAsInt();
        JsonObject refusal = BookingActions.refusal(this, siteId, user);
        if (refusal != null) {
            return refusal;
        }
        if (status != 1) {
            return message(status == 8 ? "payment_required" : status == 5 || status == 6 ? "class_full" : "already_booked", "");
        }
        JsonObject pass = BookingActions.passOf(this, siteId, user);
        pass.addProperty("usedCount", pass.get("usedCount").getAsInt() + 1);
        JsonObject visit = addEntry("visit", nextVisitId++, found, user);
        visit.add("passId", pass.get("id"));
        return wrap("visits", single(visit));
    }

    /** Adds to the schedule [user]'s entry of [kind] ("visit" or "waitlist") with [id] on the class [found], as My schedule lists it. */
    JsonObject addEntry(String kind, long id, JsonObject found, int user) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("kind", kind);
        entry.addProperty("userId", user);
        entry.add("siteId", found.getAsJsonObject("location").get("siteId"));
        entry.addProperty("programType", "Class");
        entry.add("sessionId", found.get("id"));
        entry.add("name", found.get("name"));
        entry.add("subtitle", found.getAsJsonObject("staff").get("name"));
        entry.addProperty("start", found.get("startDate").getAsString().substring(0, 16));
        visits.add(entry);
        return entry;
    }

    /** Whether the schedule's [entry] is a [kind] ("visit" or "waitlist") on class [classId]. */
    static boolean isOn(JsonObject entry, String kind, long classId) {
        return entry.get("kind").getAsString().equals(kind) && entry.get("sessionId").getAsLong() == classId;
    }

    /** The site's seeded main location (its settings' masterLocationId). */
    private JsonObject mainLocation(String siteId) {
        for (JsonElement element : data.getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            if (!site.get("siteId").getAsString().equals(siteId)) {
                continue;
            }
            JsonElement master = site.getAsJsonObject("locationSettings").get("masterLocationId");
            for (JsonElement location : site.getAsJsonArray("locations")) {
                if (location.getAsJsonObject().get("id").equals(master)) {
                    return location.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private static JsonObject named(JsonElement name) {
        JsonObject named = new JsonObject();
        named.add("name", name);
        return named;
    }

    static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    JsonArray bySite(String key, String siteId) {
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

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    static JsonObject message(String code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("message", text);
        return answer;
    }
}
