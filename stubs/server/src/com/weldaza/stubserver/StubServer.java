// stands in for the studio back-end (the api/ part; connect/ is ConnectApi): a small in-memory server on 127.0.0.1
package com.weldaza.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The studio back-end stand-in. Loads stubs/server/seed.json at start and answers the studio API under api/:
 * check-user, init, studio (gym) info, site settings, tabs, client alerts, locations and client records;
 * every answer is computed from the seed data and the request. The connect API under connect/ is added by ConnectApi.
 */
public final class StubServer {

    private static final String SEED = "stubs/server/seed.json";

    private final HttpServer server;
    private final JsonObject data;
    private ConnectApi connect;

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:[port] (0 = a free port) with the seed data loaded. */
    public static StubServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, data);
        http.createContext("/api/", stub::handleApi);
        stub.connect = ConnectApi.register(http);
        VideoApi.register(http, data, stub.connect);
        MoreApi.register(http, data, stub.connect);
        SalesApi.register(http, data, stub.connect);
        BookApi.register(http, data, stub.connect);
        AccountApi.register(http, data);
        AppointmentApi.register(http, data, stub.connect);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's data, for a test that sets up another state of the back-end. */
    public JsonObject data() {
        return data;
    }

    /** The identity (connect) part, for a test that reads what it recorded. */
    public ConnectApi connect() {
        return connect;
    }

    /** Starts the server on the port given as the first argument (default 8080) and keeps it running. */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + stub.baseUrl());
    }

    /** The body of the request being answered. */
    private String body;

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = exchange.getRequestMethod();
            JsonElement answer;
            synchronized (data) {
                answer = route(method, path, query);
            }
            if (answer == null) {
                send(exchange, 404, error("not_found"));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    /** The answer for the request, or null when what it names does not exist. */
    private JsonElement route(String method, String[] path, Map<String, String> query) {
        JsonElement account = ClientAccountApi.route(data, method, path, body);
        if (account != null) {
            return account;
        }
        if (path.length == 1 && path[0].equals("checkuser")) {
            return checkUser(query.get("version"));
        }
        if (path.length == 1 && path[0].equals("init")) {
            return init(query.get("siteId"));
        }
        if (path.length == 3 && path[0].equals("gyms") && path[2].equals("info")) {
            return gymInfo(path[1]);
        }
        if (path.length == 3 && path[0].equals("sites")) {
            JsonObject site = findSite(path[1]);
            if (site == null) {
                return null;
            }
            switch (path[2]) {
                case "settings":
                    return wrap("locationSettings", site.get("locationSettings"));
                case "mbotabs":
                    return wrap("mboTabs", site.get("mboTabs"));
                case "locations":
                    return wrap("locations", site.get("locations"));
                case "clientalerts":
                    return wrap("clientAlerts", filter(site.getAsJsonArray("clientAlerts"), "clientId", query.get("clientId")));
                case "clients":
                    return clients(method, site, query.get("userId"));
                case "requiredclientfields":
                    return wrap("requiredClientFields", site.get("requiredClientFields"));
                case "liabilityrelease":
                    return site.get("liabilityRelease");
                default:
                    return null;
            }
        }
        if (path.length == 4 && path[0].equals("sites") && path[2].equals("clients") && findSite(path[1]) != null) {
            return ProfileApi.client(data, findSite(path[1]), path[3], method, body);
        }
        return null;
    }

    /** Whether the partner user is enabled and how the client's version compares with the minimum and latest versions. */
    private JsonElement checkUser(String version) {
        int[] client = parseVersion(version);
        JsonObject answer = new JsonObject();
        answer.add("wapGlobalSettings", data.get("wapGlobalSettings"));
        answer.addProperty("isUserEnabled", data.get("userEnabled").getAsBoolean());
        boolean required = compare(client, parseVersion(data.get("minimumVersion").getAsString())) < 0;
        answer.addProperty("isUpdateRequired", required);
        answer.addProperty("isUpdateAvailable",
                !required && compare(client, parseVersion(data.get("latestVersion").getAsString())) < 0);
        return answer;
    }

    /** The site's gyms and the start status that their number gives. */
    private JsonElement init(String siteId) {
        JsonArray gyms = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("gyms")) {
            JsonObject gym = element.getAsJsonObject();
            if (gym.getAsJsonObject("contact").get("siteid").getAsString().equals(siteId)) {
                JsonObject listed = new JsonObject();
                for (String key : new String[]{"id", "name", "country", "state"}) {
                    listed.add(key, gym.get(key));
                }
                gyms.add(listed);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", gyms.size() == 0 ? "NO_GYMS_AVAILABLE"
                : gyms.size() == 1 ? "HAS_EXACTLY_A_GYM" : "HAS_MANY_GYMS");
        answer.add("gyms", gyms);
        return answer;
    }

    /** The gym's engage info: name, contact, settings, live edit and its place in its site. */
    private JsonElement gymInfo(String gymId) {
        JsonObject gym = findFirst(data.getAsJsonArray("gyms"), "id", gymId);
        if (gym == null) {
            return null;
        }
        JsonObject siteLocation = new JsonObject();
        siteLocation.addProperty("siteId", gym.getAsJsonObject("contact").get("siteid").getAsInt());
        siteLocation.add("siteLocationId", gym.get("siteLocationId"));
        JsonObject answer = new JsonObject();
        answer.add("id", gym.get("id"));
        answer.add("name", gym.get("name"));
        answer.add("contact", gym.get("contact"));
        answer.add("settings", gym.get("settings"));
        answer.add("liveEdit", gym.get("liveEdit"));
        answer.add("siteLocation", siteLocation);
        answer.add("promosGroups", gym.get("promosGroups"));
        return answer;
    }

    /**
     * The user's client records at the site. POST also creates the record when there is none yet;
     * a user that the connect part does not know gives 404.
     */
    private JsonElement clients(String method, JsonObject site, String userId) {
        ConnectApi.User user = connect.user(userId);
        if (user == null) {
            return null;
        }
        String siteId = site.get("siteId").getAsString();
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("userId").getAsString().equals(userId) && client.get("siteId").getAsString().equals(siteId)) {
                found.add(client);
            }
        }
        if (found.size() == 0 && method.equals("POST")) {
            JsonObject client = new JsonObject();
            client.addProperty("id", String.valueOf(100000 + data.getAsJsonArray("clients").size() + 15));
            client.addProperty("userId", user.id);
            client.add("siteId", site.get("siteId"));
            client.addProperty("firstName", user.firstname);
            client.addProperty("lastName", user.lastname);
            client.addProperty("email", user.email);
            data.getAsJsonArray("clients").add(client);
            found.add(client);
        }
        return wrap("clients", found);
    }

    private JsonObject findSite(String siteId) {
        return findFirst(data.getAsJsonArray("sites"), "siteId", siteId);
    }

    private static JsonObject findFirst(JsonArray items, String key, String value) {
        JsonArray matches = filter(items, key, value);
        return matches.size() == 0 ? null : matches.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray matches = new JsonArray();
        for (JsonElement element : items) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                matches.add(element);
            }
        }
        return matches;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    /** An error answer naming [code]. */
    static JsonObject error(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        return answer;
    }

    /** "v5.0.2" or "5.0.2" as numbers; missing parts count as 0. */
    private static int[] parseVersion(String version) {
        if (version == null) {
            throw new IllegalArgumentException("version missing");
        }
        String[] parts = version.replaceFirst("^[vV]", "").split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < Math.min(parts.length, 3); i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    /** Answers [body] as JSON with [status]. */
    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        ConnectApi.send(exchange, status, new Gson().toJson(body));
    }
}
