// Stands in for the identity server's sign-in through an outside identity provider (OpenID Connect): the discovery
// document, the authorization endpoint and the authorization_code grant, for the users that connect.json links to a provider.
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Authorization codes: the authorization endpoint signs in the user linked to the provider that {@code acr_values} names
 * (as the provider's page would) and redirects with a code; the token endpoint exchanges the code once, for the client
 * it was issued to (HTTP Basic), the same redirect URI and the PKCE verifier.
 */
final class ConnectAuthorize {

    /** An app that may sign users in (connect.json "clients"). */
    static final class Client {
        String id;
        String secret;
    }

    /** An issued code and what its exchange must match. */
    private static final class Grant {
        int userId;
        String clientId;
        String redirectUri;
        String challenge;
        String challengeMethod;
    }

    private final Map<String, Grant> codes = new HashMap<>();
    private int issued;

    /** GET connect/.well-known/openid-configuration: the endpoints under the address the request came to. */
    static void discovery(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/connect";
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", base);
        doc.addProperty("authorization_endpoint", base + "/authorize");
        doc.addProperty("token_endpoint", base + "/token");
        doc.addProperty("jwks_uri", base + "/.well-known/jwks");
        doc.add("response_types_supported", array("code"));
        doc.add("subject_types_supported", array("public"));
        doc.add("id_token_signing_alg_values_supported", array("none"));
        doc.add("code_challenge_methods_supported", array("S256", "plain"));
        ConnectApi.send(exchange, 200, doc.toString());
    }

    /**
     * GET connect/authorize: 400 for an unknown client or a response type other than code; else a redirect (302) to the
     * redirect URI with a code for the user linked to the provider, or with error=access_denied when none is.
     */
    void authorize(HttpExchange exchange, List<Client> clients, List<ConnectApi.User> users) throws IOException {
        Map<String, String> query = ConnectApi.query(exchange);
        String redirectUri = query.get("redirect_uri");
        if (client(clients, query.get("client_id")) == null || redirectUri == null || !"code".equals(query.get("response_type"))) {
            ConnectApi.send(exchange, 400, "{\"error\":\"invalid_request\"}");
            return;
        }
        ConnectApi.User user = null;
        for (ConnectApi.User candidate : users) {
            if (candidate.providers.contains(query.get("acr_values"))) {
                user = candidate;
            }
        }
        String answer;
        if (user == null) {
            answer = "error=access_denied";
        } else {
            Grant grant = new Grant();
            grant.userId = user.id;
            grant.clientId = query.get("client_id");
            grant.redirectUri = redirectUri;
            grant.challenge = query.get("code_challenge");
            grant.challengeMethod = query.get("code_challenge_method");
            String code = "code-" + (++issued);
            codes.put(code, grant);
            answer = "code=" + code;
        }
        String state = query.get("state");
        if (state != null) {
            answer += "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Location", redirectUri + (redirectUri.contains("?") ? "&" : "?") + answer);
        exchange.sendResponseHeaders(302, -1);
    }

    /** The user id that the code of an authorization_code grant was issued for, or null when the exchange is refused. */
    Integer exchange(HttpExchange exchange, Map<String, String> form, List<Client> clients) {
        Grant grant = codes.remove(String.valueOf(form.get("code")));
        Client client = basicClient(exchange, clients);
        if (grant == null || client == null || !client.id.equals(grant.clientId)
                || !grant.redirectUri.equals(form.get("redirect_uri")) || !verifierMatches(grant, form.get("code_verifier"))) {
            return null;
        }
        return grant.userId;
    }

    private static boolean verifierMatches(Grant grant, String verifier) {
        if (grant.challenge == null) {
            return true;
        }
        if (verifier == null) {
            return false;
        }
        if (!"S256".equals(grant.challengeMethod)) {
            return grant.challenge.equals(verifier);
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return grant.challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client whose id and secret the request's HTTP Basic header carries, or null. */
    private static Client basicClient(HttpExchange exchange, List<Client> clients) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] parts = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        Client client = client(clients, ConnectApi.decode("a=" + parts[0]).get("a"));
        return client != null && parts.length == 2 && client.secret.equals(ConnectApi.decode("a=" + parts[1]).get("a")) ? client : null;
    }

    private static Client client(List<Client> clients, String id) {
        for (Client client : clients) {
            if (client.id.equals(id)) {
                return client;
            }
        }
        return null;
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
