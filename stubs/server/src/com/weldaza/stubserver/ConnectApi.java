// Stands in for the maker's identity (connect) server: the OAuth token endpoint and the user, site and location API
// that the connect SDK (stubs/sdk) calls, under /connect/. Data from stubs/server/connect.json, kept in memory.
package com.weldaza.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connect API: issues anonymous and user tokens, looks users up, lists and links a user's sites, registers users
 * at a site and lists a site's locations. A bearer token maps to the user it was issued for (none for anonymous ones).
 */
public final class ConnectApi {

    private static final String DATA_FILE = "stubs/server/connect.json";
    private static final Gson GSON = new Gson();

    /** A connect account; the password is never sent back. */
    static final class User {
        int id;
        String email;
        String password;
        String firstname;
        String lastname;
        /** Why a password sign-in is refused ("account-locked", "account-unverified", "migration-required" ...); null when it is not. */
        String status;
        List<UserSite> sites = new ArrayList<>();
        /** The outside identity providers (acr_values, e.g. "idp:Google") that sign this user in. */
        List<String> providers = new ArrayList<>();
    }

    /** A site linked to a user, with the user's client id there (null until one exists). */
    static final class UserSite {
        int siteId;
        String siteClientId;

        UserSite(int siteId) {
            this.siteId = siteId;
        }
    }

    /** A location (studio) of a site. */
    static final class Location {
        int id;
        int siteId;
        String name;
    }

    /** A country that an account may name. */
    static final class Country {
        String code;
        String name;
    }

    /** An account as the create-account and migration screens send it. */
    static final class NewUser {
        String email;
        String password;
        String firstName;
        String lastName;
        String countryCode;
    }

    /** The contents of connect.json. */
    static final class Data {
        List<User> users = new ArrayList<>();
        List<Country> countries = new ArrayList<>();
        List<Location> locations = new ArrayList<>();
        List<JsonObject> ratings = new ArrayList<>();
        List<ConnectAuthorize.Client> clients = new ArrayList<>();
    }

    private final Data data;
    /** Issued access tokens, each to its user's id (null for an anonymous token). */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Issued refresh tokens, each to its user's id. */
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    /** The emails that a verification email was asked for, in order. */
    private final List<String> verificationEmails = new ArrayList<>();
    private int issued;
    private final ConnectAuthorize authorize = new ConnectAuthorize();

    private ConnectApi(Data data) {
        this.data = data;
    }

    /** Adds the /connect/ handlers to the server, with the data loaded from stubs/server/connect.json. */
    public static ConnectApi register(HttpServer server) {
        ConnectApi api = new ConnectApi(load());
        server.createContext("/connect/", api::handle);
        return api;
    }

    /** The emails that a verification email was asked for, in order. */
    public synchronized List<String> verificationEmails() {
        return new ArrayList<>(verificationEmails);
    }

    /** Ends every access token issued so far, as their expiry would; refresh tokens stay (for tests). */
    public synchronized void expireAccessTokens() {
        tokens.clear();
    }

    /** Revokes the user's sign-in, as a password change elsewhere would: its access and refresh tokens stop working (for tests). */
    public synchronized void revokeSessions(int userId) {
        tokens.values().removeIf(id -> id != null && id == userId);
        refreshTokens.values().removeIf(id -> id == userId);
    }

    /** The id of the user whose token the request carries, or null (none, unknown or anonymous). */
    synchronized Integer userOf(HttpExchange exchange) {
        return bearerUser(exchange);
    }

    private static Data load() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
            return GSON.fromJson(json, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + DATA_FILE, e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/connect/".length()).split("/");
            String method = exchange.getRequestMethod();
            if (path.length == 1 && path[0].equals("token") && method.equals("POST")) {
                token(exchange, readForm(exchange));
                return;
            }
            if (path.length == 2 && path[0].equals(".well-known") && path[1].equals("openid-configuration")) {
                ConnectAuthorize.discovery(exchange);
                return;
            }
            if (path.length == 1 && path[0].equals("authorize") && method.equals("GET")) {
                authorize.authorize(exchange, data.clients, data.users);
                return;
            }
            if (path.length == 2 && path[0].equals("users") && path[1].equals("verification-email") && method.equals("POST")) {
                verificationEmail(exchange, readForm(exchange).get("email"));
                return;
            }
            if (path.length == 1 && path[0].equals("countries") && method.equals("GET")) {
                send(exchange, 200, GSON.toJson(data.countries));
                return;
            }
            if (path.length == 1 && path[0].equals("users") && method.equals("GET")) {
                users(exchange, method, path, null);
                return;
            }
            if (path.length == 1 && path[0].equals("users") && method.equals("POST")) {
                createUser(exchange, GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), NewUser.class));
                return;
            }
            Integer bearer = bearerUser(exchange);
            if (bearer == null && !hasValidToken(exchange)) {
                send(exchange, 401, error("invalid_token"));
            } else if (path[0].equals("users")) {
                users(exchange, method, path, bearer);
            } else if (path[0].equals("sites") && path.length == 3) {
                sites(exchange, method, path);
            } else if (path[0].equals("ratings") || path[0].equals("locations")) {
                ConnectRatings.handle(exchange, method, path, userById(bearer), data.ratings);
            } else {
                send(exchange, 404, error("not_found"));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * POST connect/token: client_credentials gives an anonymous token; password a user's token, or 400 invalid_grant with the
     * refusal's status (unauthorized for an unknown user or a wrong password, else the user's status); authorization_code
     * a user's token for a code from connect/authorize (see ConnectAuthorize); refresh_token a new
     * pair for a refresh token issued before, each usable once.
     */
    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String grant = form.get("grant_type");
        if ("client_credentials".equals(grant)) {
            send(exchange, 200, issue(null));
        } else if ("password".equals(grant)) {
            User user = userByEmail(form.get("username"));
            if (user == null || !user.password.equals(form.get("password"))) {
                send(exchange, 400, refusal("unauthorized"));
            } else if (user.status != null) {
                send(exchange, 400, refusal(user.status));
            } else {
                send(exchange, 200, issue(user));
            }
        } else if ("authorization_code".equals(grant)) {
            User user = userById(authorize.exchange(exchange, form, data.clients));
            send(exchange, user == null ? 400 : 200, user == null ? error("invalid_grant") : issue(user));
        } else if ("refresh_token".equals(grant)) {
            User user = userById(refreshTokens.remove(String.valueOf(form.get("refresh_token"))));
            if (user == null) {
                send(exchange, 400, error("invalid_grant"));
            } else {
                send(exchange, 200, issue(user));
            }
        } else {
            send(exchange, 400, error("unsupported_grant_type"));
        }
    }

    /** POST connect/users/verification-email: records the request for a known user (202), else 404. */
    private void verificationEmail(HttpExchange exchange, String email) throws IOException {
        if (userByEmail(email) == null) {
            send(exchange, 404, error("not_found"));
        } else {
            verificationEmails.add(email);
            send(exchange, 202, "{}");
        }
    }

    /**
     * POST connect/users (JSON): checks each field (400 invalid-parameter with the field errors), then creates the account,
     * unverified until its email is confirmed (201); a known email is a conflict (409) unless its account waits for
     * migration, which then takes the new password, names and country.
     */
    private void createUser(HttpExchange exchange, NewUser request) throws IOException {
        List<Map<String, String>> fieldErrors = new ArrayList<>();
        requireField(fieldErrors, "Email", request.email);
        requireField(fieldErrors, "FirstName", request.firstName);
        requireField(fieldErrors, "LastName", request.lastName);
        requireField(fieldErrors, "CountryCode", request.countryCode);
        String password = request.password == null ? "" : request.password;
        if (password.isEmpty()) {
            fieldError(fieldErrors, "Password", "The password is required.");
        } else if (password.length() < 8) {
            fieldError(fieldErrors, "Password", "The password must be at least 8 characters long.");
        } else if (password.equals(password.toUpperCase())) {
            fieldError(fieldErrors, "Password", "The password must contain at least one lowercase letter.");
        } else if (password.equals(password.toLowerCase())) {
            fieldError(fieldErrors, "Password", "The password must contain at least one uppercase letter.");
        } else if (password.chars().allMatch(Character::isLetter)) {
            fieldError(fieldErrors, "Password", "The password must contain a numeric or special character.");
        }
        if (!fieldErrors.isEmpty()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", "invalid-parameter");
            answer.put("message", "Some fields are not valid.");
            answer.put("fieldErrors", fieldErrors);
            send(exchange, 400, GSON.toJson(answer));
            return;
        }
        User user = userByEmail(request.email);
        if (user != null && !"migration-required".equals(user.status)) {
            JsonObject conflict = new JsonObject();
            conflict.addProperty("code", "conflict");
            conflict.addProperty("message", "An account with this email exists.");
            send(exchange, 409, conflict.toString());
            return;
        }
        if (user == null) {
            user = new User();
            user.id = nextUserId();
            user.email = request.email;
            user.status = "account-unverified";
            data.users.add(user);
        } else {
            user.status = null;
        }
        user.password = password;
        user.firstname = request.firstName;
        user.lastname = request.lastName;
        send(exchange, 201, userJson(user));
    }

    private static void requireField(List<Map<String, String>> errors, String field, String value) {
        if (value == null || value.trim().isEmpty()) {
            fieldError(errors, field, "The " + field + " field is required.");
        }
    }

    private static void fieldError(List<Map<String, String>> errors, String field, String message) {
        Map<String, String> error = new LinkedHashMap<>();
        error.put("field", field);
        error.put("message", message);
        errors.add(error);
    }

    /** connect/users?email=, connect/users/me, connect/users/{id}, connect/users/me/sites (GET lists, POST links a site). */
    private void users(HttpExchange exchange, String method, String[] path, Integer bearer) throws IOException {
        boolean me = path.length >= 2 && path[1].equals("me");
        if (me && bearer == null) {
            send(exchange, 401, error("invalid_token"));
            return;
        }
        User user;
        if (path.length == 1) {
            user = userByEmail(query(exchange).get("email"));
        } else if (me) {
            user = userById(bearer);
        } else {
            user = userById(parseInt(path[1]));
        }
        if (user == null) {
            send(exchange, 404, error("not_found"));
        } else if (path.length <= 2 && method.equals("GET")) {
            send(exchange, 200, userJson(user));
        } else if (me && path.length == 2 && method.equals("DELETE")) {
            data.users.remove(user);
            send(exchange, 200, userJson(user));
        } else if (me && path.length == 3 && path[2].equals("password") && method.equals("POST")) {
            Map<String, String> form = readForm(exchange);
            if (!String.valueOf(user.password).equals(form.get("currentPassword")) || form.get("newPassword") == null) {
                send(exchange, 400, error("invalid_password"));
            } else {
                user.password = form.get("newPassword");
                send(exchange, 200, userJson(user));
            }
        } else if (me && path.length == 3 && path[2].equals("sites")) {
            if (method.equals("GET")) {
                send(exchange, 200, GSON.toJson(user.sites));
            } else if (method.equals("POST")) {
                Integer siteId = parseInt(readForm(exchange).get("siteId"));
                if (siteId == null) {
                    send(exchange, 400, error("invalid_request"));
                } else {
                    send(exchange, 201, GSON.toJson(link(user, siteId)));
                }
            } else {
                send(exchange, 405, error("method_not_allowed"));
            }
        } else {
            send(exchange, 404, error("not_found"));
        }
    }

    /** POST connect/sites/{siteId}/users registers a user there; GET connect/sites/{siteId}/locations lists the site's locations. */
    private void sites(HttpExchange exchange, String method, String[] path) throws IOException {
        Integer siteId = parseInt(path[1]);
        if (siteId == null) {
            send(exchange, 404, error("not_found"));
        } else if (path[2].equals("locations") && method.equals("GET")) {
            List<Location> found = new ArrayList<>();
            for (Location location : data.locations) {
                if (location.siteId == siteId) {
                    found.add(location);
                }
            }
            send(exchange, 200, GSON.toJson(found));
        } else if (path[2].equals("users") && method.equals("POST")) {
            registerAtSite(exchange, siteId, readForm(exchange));
        } else {
            send(exchange, 404, error("not_found"));
        }
    }

    /** A new email gets a new account linked to the site; a known one must give its password, and gets the site linked. */
    private void registerAtSite(HttpExchange exchange, int siteId, Map<String, String> form) throws IOException {
        String email = form.get("email");
        String password = form.get("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            send(exchange, 400, error("invalid_request"));
            return;
        }
        User user = userByEmail(email);
        int status = 200;
        if (user == null) {
            user = new User();
            user.id = nextUserId();
            user.email = email;
            user.password = password;
            user.firstname = form.get("firstname");
            user.lastname = form.get("lastname");
            data.users.add(user);
            status = 201;
        } else if (!user.password.equals(password)) {
            send(exchange, 400, error("invalid_grant"));
            return;
        }
        link(user, siteId);
        send(exchange, status, issue(user));
    }

    private UserSite link(User user, int siteId) {
        for (UserSite site : user.sites) {
            if (site.siteId == siteId) {
                return site;
            }
        }
        UserSite site = new UserSite(siteId);
        user.sites.add(site);
        return site;
    }

    /**
     * A new access token (remembered for its user) as the token endpoint answers it; a user's is JWT-shaped (unsigned), its
     * claims carrying the user's id (sub) and user name.
     */
    private String issue(User user) {
        issued++;
        Map<String, Object> answer = new LinkedHashMap<>();
        String accessToken = user == null ? "anon-" + issued : jwt(user);
        tokens.put(accessToken, user == null ? null : user.id);
        answer.put("access_token", accessToken);
        answer.put("token_type", "Bearer");
        answer.put("expires_in", 3600);
        if (user != null) {
            answer.put("refresh_token", "refresh-" + issued);
            refreshTokens.put("refresh-" + issued, user.id);
            answer.put("user_id", user.id);
        }
        return GSON.toJson(answer);
    }

    private String jwt(User user) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", String.valueOf(user.id));
        claims.put("username", user.email);
        claims.put("jti", String.valueOf(issued));
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private String accessToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return header.substring("Bearer ".length()).trim();
    }

    private boolean hasValidToken(HttpExchange exchange) {
        String token = accessToken(exchange);
        return token != null && tokens.containsKey(token);
    }

    /** The id of the user whose token the request carries; null for none, an unknown or an anonymous token. */
    private Integer bearerUser(HttpExchange exchange) {
        String token = accessToken(exchange);
        return token == null ? null : tokens.get(token);
    }

    private User userByEmail(String email) {
        for (User user : data.users) {
            if (email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The account whose id a studio's client lookup names; null when there is none. */
    synchronized User user(String id) {
        return userById(parseInt(id));
    }

    /** The account with [email], as Perkville names its members; null when there is none. */
    synchronized User userWithEmail(String email) {
        return userByEmail(email);
    }

    private User userById(Integer id) {
        for (User user : data.users) {
            if (id != null && user.id == id) {
                return user;
            }
        }
        return null;
    }

    private int nextUserId() {
        int max = 0;
        for (User user : data.users) {
            max = Math.max(max, user.id);
        }
        return max + 1;
    }

    /** The user as the API shows it: no password, no sites. */
    private static String userJson(User user) {
        JsonObject json = GSON.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        json.remove("status");
        json.remove("sites");
        json.remove("providers");
        return json.toString();
    }

    private static String error(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("error", code);
        return json.toString();
    }

    private static String refusal(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("error", "invalid_grant");
        json.addProperty("status", status);
        return json.toString();
    }

    private static Integer parseInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        return decode(new String(body, StandardCharsets.UTF_8));
    }

    static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    /** The form fields (or query parameters) of an x-www-form-urlencoded string. */
    static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
