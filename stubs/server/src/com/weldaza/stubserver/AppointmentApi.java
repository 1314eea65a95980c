// stands in for the studio back-end's appointment and workshop part (api/appointments/): open slots and times (XML, as the
// app's parsers read them), booking, looking up and cancelling appointment visits, enrolling in workshops
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;

/**
 * Appointments of the seed's book.appointmentTypes with their opening hours from the "appointments" key, under
 * api/appointments/sites/&lt;siteId&gt;/: types/&lt;id&gt;/items|times?date=, visits (POST books), visits/&lt;id&gt; (GET, DELETE),
 * visits/&lt;id&gt;/cancel-status, enrollments/&lt;id&gt; (a workshop with its weekdays), enrollments/&lt;id&gt;/clients (POST enrolls).
 * The visits are entries of the seed's "schedule" (with their "typeId" and "end"), which My schedule (AccountApi) lists too.
 */
final class AppointmentApi {

    private final JsonObject data;
    private final ConnectApi connect;
    private final JsonArray visits;
    private long nextVisitId = 6001;

    private AppointmentApi(JsonObject data, ConnectApi connect) {
        this.data = data;
        this.connect = connect;
        this.visits = data.getAsJsonArray("schedule");
    }

    static void register(HttpServer server, JsonObject data, ConnectApi connect) {
        server.createContext("/api/appointments/", new AppointmentApi(data, connect)::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/appointments/".length()).split("/");
        Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        Integer user = connect.userOf(exchange);
        String site = path[1];
        synchronized (data) {
            try {
                if (path.length == 5 && path[2].equals("types")) {
                    JsonObject type = type(site, Long.parseLong(path[3]));
                    LocalDate date = LocalDate.parse(query.get("date"));
                    sendXml(exchange, path[4].equals("items") ? items(site, type, date) : times(type, date));
                } else if (path[2].equals("enrollments") && method.equals("GET")) {
                    ConnectApi.send(exchange, 200, workshop(site, Long.parseLong(path[3])).toString());
                } else if (path[2].equals("enrollments") && method.equals("POST")) {
                    Map<String, String> form = ConnectApi.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    enroll(exchange, Long.parseLong(path[3]), form.get("userId"));
                } else if (user == null) {
                    ConnectApi.send(exchange, 401, error("unauthorized"));
                } else if (path.length == 3 && method.equals("POST")) {
                    Map<String, String> form = ConnectApi.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    book(exchange, site, user, form);
                } else {
                    JsonObject visit = visit(Long.parseLong(path[3]), user);
                    if (visit == null) {
                        ConnectApi.send(exchange, 404, error("not_found"));
                    } else if (path.length == 5) {
                        JsonObject status = new JsonObject();
                        status.addProperty("isCancellable", isLate(visit) ? 1 : 0);
                        ConnectApi.send(exchange, 200, status.toString());
                    } else if (method.equals("DELETE")) {
                        if (isLate(visit) && !"true".equals(query.get("late"))) {
                            ConnectApi.send(exchange, 409, error("late_cancel"));
                        } else {
                            visits.remove(visit);
                            ConnectApi.send(exchange, 200, asVisit(visit).toString());
                        }
                    } else {
                        ConnectApi.send(exchange, 200, asVisit(visit).toString());
                    }
                }
            } catch (RuntimeException e) {
                ConnectApi.send(exchange, 400, error(String.valueOf(e.getMessage())));
            }
        }
    }

    /** The appointment type [id] of the site with its opening hours. */
    private JsonObject type(String site, long id) {
        for (JsonElement element : data.getAsJsonObject("book").getAsJsonArray("appointmentTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("siteId").getAsString().equals(site) && type.get("id").getAsLong() == id) {
                JsonObject merged = type.deepCopy();
                data.getAsJsonObject("appointments").getAsJsonObject("hours").getAsJsonObject(String.valueOf(id)).entrySet()
                        .forEach(e -> merged.add(e.getKey(), e.getValue()));
                return merged;
            }
        }
        throw new IllegalArgumentException("no appointment type " + id);
    }

    /** The type's one slot on [date]: its staff member's opening hours. */
    private String items(String site, JsonObject type, LocalDate date) {
        return "<GetBookableItemsResult><ScheduleItems><ScheduleItem>"
                + "<StartDateTime>" + date + "T" + type.get("from").getAsString() + ":00</StartDateTime>"
                + "<EndDateTime>" + date + "T" + type.get("to").getAsString() + ":00</EndDateTime>"
                + "<Staff><ID>" + type.get("staffId").getAsLong() + "</ID><Name>" + type.get("staff").getAsString() + "</Name></Staff>"
                + "<Location><ID>" + type.get("locationId").getAsInt() + "</ID><SiteID>" + site + "</SiteID><Name>"
                + type.get("locationName").getAsString() + "</Name></Location>"
                + "<SessionType><ID>" + type.get("id").getAsLong() + "</ID><Name>" + type.get("name").getAsString()
                + "</Name><DefaultTimeLength>" + type.get("duration").getAsInt() + "</DefaultTimeLength></SessionType>"
                + "</ScheduleItem></ScheduleItems></GetBookableItemsResult>";
    }

    /** The start times on [date] from opening to the last that ends by closing, one session length apart, less those booked. */
    private String times(JsonObject type, LocalDate date) {
        StringBuilder xml = new StringBuilder("<GetActiveSessionTimesResult><Times>");
        int minutes = type.get("duration").getAsInt();
        LocalDateTime close = date.atTime(LocalTime.parse(type.get("to").getAsString()));
        for (LocalDateTime t = date.atTime(LocalTime.parse(type.get("from").getAsString())); !t.plusMinutes(minutes).isAfter(close);
             t = t.plusMinutes(minutes)) {
            if (!taken(type.get("id").getAsLong(), t)) {
                xml.append("<dateTime>").append(t).append(":00</dateTime>");
            }
        }
        return xml.append("</Times></GetActiveSessionTimesResult>").toString();
    }

    private boolean taken(long typeId, LocalDateTime start) {
        for (JsonElement v : visits) {
            JsonObject visit = v.getAsJsonObject();
            if (visit.has("typeId") && visit.get("typeId").getAsLong() == typeId && LocalDateTime.parse(visit.get("start").getAsString()).equals(start)) {
                return true;
            }
        }
        return false;
    }

    /** Books the form's slot for [user]: refused when the time is not open, or the type has a price and no appointment pass covers it. */
    private void book(HttpExchange exchange, String site, int user, Map<String, String> form) throws IOException {
        JsonObject type = type(site, Long.parseLong(form.get("typeId")));
        LocalDateTime start = LocalDateTime.parse(form.get("start"));
        if (taken(type.get("id").getAsLong(), start) || !times(type, start.toLocalDate()).contains("<dateTime>" + start + ":00<")) {
            ConnectApi.send(exchange, 409, error("time_not_open"));
        } else if (type.has("price") && type.get("price").getAsDouble() > 0 && !hasAppointmentPass(site, user)) {
            ConnectApi.send(exchange, 402, error("payment_required"));
        } else {
            JsonObject visit = new JsonObject();
            visit.addProperty("id", nextVisitId);
            visit.addProperty("kind", "visit");
            visit.addProperty("programType", "Appointment");
            visit.addProperty("sessionId", nextVisitId++);
            visit.add("name", type.get("name"));
            visit.addProperty("userId", user);
            visit.addProperty("siteId", Integer.parseInt(site));
            visit.addProperty("typeId", type.get("id").getAsLong());
            visit.addProperty("start", start.toString());
            visit.addProperty("end", start.plusMinutes(type.get("duration").getAsInt()).toString());
            visit.addProperty("notes", form.get("notes"));
            visits.add(visit);
            ConnectApi.send(exchange, 200, asVisit(visit).toString());
        }
    }

    private boolean hasAppointmentPass(String site, int user) {
        JsonArray passes = data.getAsJsonObject("appointments").getAsJsonArray("appointmentPasses");
        for (JsonElement pass : passes) {
            JsonObject p = pass.getAsJsonObject();
            if (p.get("userId").getAsInt() == user && p.get("siteId").getAsString().equals(site)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject visit(long id, int user) {
        for (JsonElement v : visits) {
            JsonObject visit = v.getAsJsonObject();
            if (visit.get("id").getAsLong() == id && visit.get("userId").getAsInt() == user) {
                return visit;
            }
        }
        return null;
    }

    /** Whether the visit starts within the studio's late-cancel window. */
    private boolean isLate(JsonObject visit) {
        int hours = data.getAsJsonObject("appointments").get("lateCancelHours").getAsInt();
        return LocalDateTime.now().plusHours(hours).isAfter(LocalDateTime.parse(visit.get("start").getAsString()));
    }

    /** The visit as the app's AppointmentTypeVisit reads it. */
    private JsonObject asVisit(JsonObject visit) {
        JsonObject type = type(visit.get("siteId").getAsString(), visit.get("typeId").getAsLong());
        JsonObject answer = new JsonObject();
        answer.add("SiteID", visit.get("siteId"));
        answer.add("SiteLocationID", type.get("locationId"));
        answer.add("LocationName", type.get("locationName"));
        answer.add("VisitDataId", visit.get("id"));
        answer.add("SiteVisitID", visit.get("id"));
        answer.add("Name", type.get("name"));
        answer.add("AppointmentTypeID", type.get("id"));
        JsonObject staff = new JsonObject();
        String[] names = type.get("staff").getAsString().split(" ", 2);
        staff.add("id", type.get("staffId"));
        staff.addProperty("name", type.get("staff").getAsString());
        staff.addProperty("firstName", names[0]);
        staff.addProperty("lastName", names.length > 1 ? names[1] : "");
        answer.add("Staff", staff);
        answer.addProperty("StartDateTime", visit.get("start").getAsString() + ":00");
        answer.addProperty("EndDateTime", visit.get("end").getAsString() + ":00");
        answer.addProperty("isLateCancellable", isLate(visit));
        answer.addProperty("isEarlyCancellable", !isLate(visit));
        return answer;
    }

    /** Workshop [id] of the site with its weekdays. */
    private JsonObject workshop(String site, long id) {
        for (JsonElement element : data.getAsJsonObject("book").getAsJsonArray("workshops")) {
            JsonObject workshop = element.getAsJsonObject();
            if (workshop.get("siteId").getAsString().equals(site) && workshop.get("id").getAsLong() == id) {
                JsonObject answer = workshop.deepCopy();
                answer.add("days", data.getAsJsonObject("appointments").getAsJsonObject("workshopDays").get(String.valueOf(id)));
                return answer;
            }
        }
        throw new IllegalArgumentException("no workshop " + id);
    }

    /** Enrolls the client of [userId] in workshop [id]: refused when signed out, unknown or enrolled already. */
    private void enroll(HttpExchange exchange, long id, String userId) throws IOException {
        JsonArray enrolled = data.getAsJsonObject("appointments").getAsJsonArray("enrolled");
        JsonObject entry = new JsonObject();
        entry.addProperty("workshopId", id);
        entry.addProperty("userId", userId);
        if (userId == null || userId.equals("0")) {
            ConnectApi.send(exchange, 401, error("unauthorized"));
        } else if (enrolled.contains(entry)) {
            ConnectApi.send(exchange, 409, error("already_enrolled"));
        } else {
            enrolled.add(entry);
            JsonObject answer = new JsonObject();
            answer.addProperty("enrollmentId", id);
            JsonArray clients = new JsonArray();
            clients.add(userId);
            answer.add("clientIds", clients);
            ConnectApi.send(exchange, 200, answer.toString());
        }
    }

    private static String error(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        return answer.toString();
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
