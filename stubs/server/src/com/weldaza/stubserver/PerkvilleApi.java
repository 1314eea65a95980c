// stands in for Perkville (the outside loyalty service: members' points, perks, vouchers, invites) under /perkville/;
// data from seed.json's "perkville", kept in memory
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * GET perkville/members?email= (404 when the account is not connected), POST perkville/members (email) connects it,
 * GET perkville/perks, POST perkville/redeem (email, perkId) spends the perk's points on a voucher (400 when the member
 * has too few), GET perkville/vouchers?email=, POST perkville/invites (email, friendEmail).
 */
final class PerkvilleApi {

    private final JsonObject root;
    private final ConnectApi connect;

    PerkvilleApi(JsonObject root, ConnectApi connect) {
        this.root = root;
        this.connect = connect;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/perkville/".length());
            boolean post = exchange.getRequestMethod().equals("POST");
            Map<String, String> params = post ? ConnectApi.readForm(exchange) : ConnectApi.query(exchange);
            synchronized (root) {
                JsonObject data = root.getAsJsonObject("perkville");
                JsonObject member = find(data.getAsJsonArray("members"), "email", params.get("email"));
                if (path.equals("perks")) {
                    ConnectApi.send(exchange, 200, data.get("perks").toString());
                } else if (path.equals("members") && post && member == null) {
                    ConnectApi.send(exchange, 201, connect(data, params.get("email")).toString());
                } else if (member == null) {
                    ConnectApi.send(exchange, 404, "{\"error\":\"not_connected\"}");
                } else if (path.equals("members")) {
                    ConnectApi.send(exchange, 200, member.toString());
                } else if (path.equals("redeem") && post) {
                    redeem(exchange, data, member, find(data.getAsJsonArray("perks"), "id", params.get("perkId")));
                } else if (path.equals("vouchers")) {
                    ConnectApi.send(exchange, 200, filter(data.getAsJsonArray("vouchers"), member.get("email").getAsString()).toString());
                } else if (path.equals("invites") && post) {
                    JsonObject invite = new JsonObject();
                    invite.add("email", member.get("email"));
                    invite.addProperty("friendEmail", params.get("friendEmail"));
                    data.getAsJsonArray("invites").add(invite);
                    ConnectApi.send(exchange, 201, member.toString());
                } else {
                    ConnectApi.send(exchange, 404, "{\"error\":\"not_found\"}");
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** A new member with no points, named as the studio's user with that email. */
    private JsonObject connect(JsonObject data, String email) {
        ConnectApi.User user = connect.userWithEmail(email);
        JsonObject member = new JsonObject();
        member.addProperty("email", email);
        member.addProperty("name", user == null ? email : user.firstname + " " + user.lastname);
        member.addProperty("points", 0);
        data.getAsJsonArray("members").add(member);
        return member;
    }

    private void redeem(HttpExchange exchange, JsonObject data, JsonObject member, JsonObject perk) throws IOException {
        if (perk == null || !perk.get("type").getAsString().equals("redeem")) {
            ConnectApi.send(exchange, 400, "{\"error\":\"not_redeemable\"}");
            return;
        }
        int points = member.get("points").getAsInt();
        int cost = perk.get("points").getAsInt();
        if (points < cost) {
            ConnectApi.send(exchange, 400, "{\"error\":\"not_enough_points\"}");
            return;
        }
        member.addProperty("points", points - cost);
        JsonArray vouchers = data.getAsJsonArray("vouchers");
        JsonObject voucher = new JsonObject();
        voucher.addProperty("id", vouchers.size() + 1);
        voucher.add("email", member.get("email"));
        voucher.add("title", perk.get("title"));
        voucher.addProperty("code", "PKV-" + (1000 + vouchers.size() + 1));
        voucher.addProperty("status", "active");
        vouchers.add(voucher);
        ConnectApi.send(exchange, 200, voucher.toString());
    }

    private static JsonArray filter(JsonArray items, String email) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("email").getAsString().equals(email)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && value != null && field.getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
