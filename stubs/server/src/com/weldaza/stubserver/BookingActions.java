// stands in for the studio back-end's booking actions (api/book/sites/<siteId>/...): validation, waitlist, cancel,
// check-in, cancel status, favourites and the card on file (its number and expiry)
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.Map;

/**
 * What a signed-in client does with a class, on the book data of {@link BookApi}; a class needs payment when the client has
 * no active pass at its site, and a booking uses one session of it, which a cancel in time gives back. A schedule of the seed may say
 * "waitlistSize" (a waitlist opens when full), "billingRequired" (a card on file is needed),
 * "cancelAllowed": false and "lateCancelMinutes" (default 120: cancelling later than that before the start is late).
 */
final class BookingActions {

    private BookingActions() {
    }

    /** The answer to [method] on [path] for [user]; null when nothing there. */
    static JsonElement act(BookApi api, String method, String[] path, Map<String, String> query, int user) {
        String siteId = path[1];
        String what = path.length > 2 ? path[2] : "";
        if (path.length == 4 && what.equals("classschedules")) {
            return schedule(api, siteId, path[3]);
        }
        if (path.length == 3 && what.equals("classes")) {
            return classesBetween(api, siteId, query);
        }
        if (path.length == 3 && what.equals("visits") && method.equals("POST")) {
            JsonArray booked = new JsonArray();
            for (String id : query.get("classIds").split(",")) {
                JsonElement answer = api.book(siteId, Long.parseLong(id), user);
                if (answer == null || answer.getAsJsonObject().has("error")) {
                    return answer;
                }
                booked.addAll(answer.getAsJsonObject().getAsJsonArray("visits"));
            }
            return BookApi.wrap("visits", booked);
        }
        if (path.length == 3 && what.equals("billing") && method.equals("POST")) {
            String number = query.get("cardNumber");
            JsonObject card = new JsonObject();
            card.addProperty("type", "CreditCard");
            card.addProperty("cardLastFour", number.substring(Math.max(0, number.length() - 4)));
            card.addProperty("expirationDate",
                    YearMonth.of(Integer.parseInt(query.get("expYear")), Integer.parseInt(query.get("expMonth"))).atEndOfMonth().toString());
            return paymentMethods(api.data, siteId, user, method, card.toString());
        }
        if (path.length == 5 && what.equals("classes")) {
            long classId = Long.parseLong(path[3]);
            switch (path[4]) {
                case "validation":
                    JsonObject refusal = refusal(api, siteId, user);
                    return refusal != null ? refusal : api.classById(siteId, classId, user) == null ? null : new JsonObject();
                case "visits":
                    return api.book(siteId, classId, user);
                case "waitlist":
                    return joinWaitlist(api, siteId, classId, user);
                case "favorite":
                    return favorite(api, classId, user, Boolean.parseBoolean(query.get("favorite")));
                default:
                    return null;
            }
        }
        if (path.length >= 4 && what.equals("visits")) {
            JsonObject visit = find(api.visits, "id", Long.parseLong(path[3]), user);
            if (visit == null) {
                return null;
            }
            if (path.length == 4 && method.equals("DELETE")) {
                cancel(api.data, visit);
                visit.addProperty("lateCancel", Boolean.parseBoolean(query.get("late")));
                return visit;
            }
            if (path.length == 5 && path[4].equals("checkin")) {
                visit.addProperty("isSignedIn", true);
                return visit;
            }
            if (path.length == 5 && path[4].equals("cancelstatus")) {
                JsonObject classObject = api.classById(siteId, visit.get("sessionId").getAsLong(), user);
                int status = classObject.getAsJsonObject("status").get("id").getAsInt();
                JsonObject answer = new JsonObject();
                answer.addProperty("isCancellable", status == 12 ? 2 : status == 14 ? 1 : 0);
                return answer;
            }
        }
        if (path.length == 4 && what.equals("waitlist") && method.equals("DELETE")) {
            JsonObject entry = find(api.visits, "id", Long.parseLong(path[3]), user);
            return entry != null && api.visits.remove(entry) ? entry : null;
        }
        return null;
    }

    /** The weekly schedule [id]: its weekdays and times. */
    private static JsonElement schedule(BookApi api, String siteId, String id) {
        String[] days = {"dayMonday", "dayTuesday", "dayWednesday", "dayThursday", "dayFriday", "daySaturday", "daySunday"};
        for (JsonElement element : api.bySite("classSchedules", siteId)) {
            JsonObject schedule = element.getAsJsonObject();
            if (schedule.get("id").getAsString().equals(id)) {
                JsonObject answer = new JsonObject();
                answer.add("id", schedule.get("id"));
                for (int day = 1; day <= 7; day++) {
                    answer.addProperty(days[day - 1], schedule.getAsJsonArray("days").contains(new JsonPrimitive(day)));
                }
                answer.addProperty("startTimeString", "1899-12-30T" + schedule.get("startTime").getAsString() + ":00");
                answer.addProperty("endTimeString", "1899-12-30T" + schedule.get("endTime").getAsString() + ":00");
                return BookApi.wrap("schedule", answer);
            }
        }
        return null;
    }

    /** The classes of schedule "classTypeId" from day "start" to day "end": id, schedule and start. */
    private static JsonElement classesBetween(BookApi api, String siteId, Map<String, String> query) {
        JsonArray classes = new JsonArray();
        for (LocalDate day = LocalDate.parse(query.get("start")); !day.isAfter(LocalDate.parse(query.get("end"))); day = day.plusDays(1)) {
            for (JsonElement element : api.bySite("classSchedules", siteId)) {
                JsonObject schedule = element.getAsJsonObject();
                if (schedule.get("id").getAsString().equals(query.get("classTypeId"))
                        && schedule.getAsJsonArray("days").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
                    JsonObject instance = BookApi.classOn(schedule, day);
                    JsonObject item = new JsonObject();
                    item.add("id", instance.get("id"));
                    item.add("classScheduleId", instance.get("classScheduleId"));
                    item.addProperty("startDateTime", instance.get("start").getAsString() + ":00");
                    classes.add(item);
                }
            }
        }
        return BookApi.wrap("classes", classes);
    }

    /** The status id of a class: booked (2, late 14, not cancellable 12), on the waitlist (13), full (5, waitlist open 6), payment needed (8, [unpaid]) or open (1). */
    static int statusOf(JsonObject schedule, String start, JsonArray own, JsonObject entry, boolean full, boolean unpaid) {
        if (own.size() > 0) {
            return schedule.has("cancelAllowed") && !schedule.get("cancelAllowed").getAsBoolean() ? 12 : isLate(schedule, start) ? 14 : 2;
        }
        if (entry != null) {
            return 13;
        }
        if (full) {
            return schedule.has("waitlistSize") ? 6 : 5;
        }
        return unpaid ? 8 : 1;
    }

    /** Whether cancelling the class of [schedule] that starts at [start] now is late: within its "lateCancelMinutes" (default 120). */
    private static boolean isLate(JsonObject schedule, String start) {
        int late = schedule.has("lateCancelMinutes") ? schedule.get("lateCancelMinutes").getAsInt() : 120;
        return Duration.between(LocalDateTime.now(), LocalDateTime.parse(start)).toMinutes() < late;
    }

    /** Takes [visit] off the schedule; a class visit cancelled in time (not late) gives its session back to the pass that it used. */
    static void cancel(JsonObject data, JsonObject visit) {
        data.getAsJsonArray("schedule").remove(visit);
        if (!visit.has("passId")) {
            return;
        }
        for (JsonElement element : data.getAsJsonObject("book").getAsJsonArray("classSchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            if (schedule.get("id").getAsLong() == visit.get("sessionId").getAsLong() / 100000 && !isLate(schedule, visit.get("start").getAsString())) {
                JsonObject pass = find(data.getAsJsonArray("passes"), "id", visit.get("passId").getAsLong(), visit.get("userId").getAsInt());
                pass.addProperty("usedCount", pass.get("usedCount").getAsInt() - 1);
            }
        }
    }

    /** The active class pass of [user] with sessions left at the site (seeded, or added by a finalized sale), or null. */
    static JsonObject passOf(BookApi api, String siteId, int user) {
        for (JsonElement element : api.data.getAsJsonArray("passes")) {
            JsonObject pass = element.getAsJsonObject();
            if (pass.get("userId").getAsInt() == user && pass.get("siteId").getAsString().equals(siteId)
                    && pass.get("programType").getAsString().equals("Class") && AccountApi.isActive(pass)) {
                return pass;
            }
        }
        return null;
    }

    /** Why [user] may not book at the site: a required profile field they left empty, or no card on file where one is needed. */
    static JsonObject refusal(BookApi api, String siteId, int user) {
        JsonObject client = client(api.data, user);
        for (JsonElement element : api.data.getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            if (site.get("siteId").getAsString().equals(siteId) && site.has("requiredClientFields")) {
                for (JsonElement field : site.getAsJsonArray("requiredClientFields")) {
                    String name = field.getAsString();
                    String key = Character.toLowerCase(name.charAt(0)) + name.substring(1);
                    if (!client.has(key) || client.get(key).getAsString().isEmpty()) {
                        return BookApi.message("missing_required_fields", name);
                    }
                }
            }
        }
        boolean billingRequired = api.data.getAsJsonObject("book").has("billingRequired")
                && api.data.getAsJsonObject("book").get("billingRequired").getAsBoolean();
        return billingRequired && !paymentMethods(api.data, siteId, user, "GET", "").toString().contains("\"type\":\"CreditCard\"")
                ? BookApi.message("missing_billing_info", "") : null;
    }

    /**
     * [method] on the client's wallet at the site, as {@link ClientAccountApi} answers it: the one set of the client's cards,
     * gift cards and account balance, which checkout offers too (empty for a user without a client record).
     */
    static JsonElement paymentMethods(JsonObject data, String siteId, int user, String method, String body) {
        JsonObject client = client(data, user);
        return client.has("id") ? ClientAccountApi.route(data, method, new String[] {"sites", siteId, "clients", client.get("id").getAsString(), "paymentmethods"}, body)
                : new JsonArray();
    }

    /** The waitlist entry of [user] on class [classId], or null. */
    static JsonObject waitlistEntry(BookApi api, long classId, Integer user) {
        for (JsonElement element : api.visits) {
            JsonObject entry = element.getAsJsonObject();
            if (user != null && BookApi.isOn(entry, "waitlist", classId) && entry.get("userId").getAsInt() == user) {
                return entry;
            }
        }
        return null;
    }

    private static JsonElement joinWaitlist(BookApi api, String siteId, long classId, int user) {
        JsonObject found = api.classById(siteId, classId, user);
        if (found == null) {
            return null;
        }
        if (found.getAsJsonObject("status").get("id").getAsInt() != 6) {
            return BookApi.message("waitlist_closed", "");
        }
        return api.addEntry("waitlist", api.nextWaitlistId++, found, user);
    }

    private static JsonElement favorite(BookApi api, long classId, int user, boolean isFavorite) {
        JsonObject favorite = find(api.favorites, "classId", classId, user);
        if (isFavorite && favorite == null) {
            favorite = new JsonObject();
            favorite.addProperty("classId", classId);
            favorite.addProperty("userId", user);
            api.favorites.add(favorite);
        } else if (!isFavorite && favorite != null) {
            api.favorites.remove(favorite);
        }
        return api.favorites;
    }

    private static JsonObject find(JsonArray items, String key, long value, int user) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(key).getAsLong() == value && item.get("userId").getAsInt() == user) {
                return item;
            }
        }
        return null;
    }

    /** The client record of [user] (an empty one when they have none). */
    private static JsonObject client(JsonObject data, int user) {
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.has("userId") && client.get("userId").getAsInt() == user) {
                return client;
            }
        }
        return new JsonObject();
    }
}
