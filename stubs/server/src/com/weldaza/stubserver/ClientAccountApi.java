package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the studio back-end's account requests, from the seed's {@code account} data: the profile form's options
 * ({@code sites/<siteId>/genders}, {@code sites/<siteId>/referraltypes}, {@code countries/<code>/states}) and a client's
 * wallet and purchases ({@code sites/<siteId>/clients/<clientId>/paymentmethods}: GET lists, POST adds, DELETE
 * {@code .../paymentmethods/<id>} removes; {@code .../purchases} lists the sales; {@code .../relationships} lists the related clients).
 */
final class ClientAccountApi {
    private ClientAccountApi() {
    }

    /** The answer for an account request, or null when the path is not one of them. */
    static JsonElement route(JsonObject data, String method, String[] path, String body) {
        JsonObject account = data.getAsJsonObject("account");
        if (path.length == 3 && path[0].equals("sites") && (path[2].equals("genders") || path[2].equals("referraltypes"))) {
            return account.get(path[2]);
        }
        if (path.length == 3 && path[0].equals("countries") && path[2].equals("states")) {
            JsonElement states = account.getAsJsonObject("states").get(path[1]);
            return states == null ? new JsonArray() : states;
        }
        if (path.length >= 5 && path[0].equals("sites") && path[2].equals("clients")) {
            JsonObject wallet = wallet(account, path[1], path[3]);
            if (path.length == 5 && path[4].equals("purchases")) {
                return wallet.get("purchases");
            }
            if (path.length == 5 && path[4].equals("relationships")) {
                JsonArray related = new JsonArray();
                for (JsonElement element : account.getAsJsonArray("relationships")) {
                    JsonObject relation = element.getAsJsonObject();
                    if (relation.get("siteId").getAsString().equals(path[1]) && relation.get("clientId").getAsString().equals(path[3])) {
                        related.add(relation);
                    }
                }
                return related;
            }
            if (!path[4].equals("paymentmethods")) {
                return null;
            }
            JsonArray methods = wallet.getAsJsonArray("paymentMethods");
            if (path.length == 5 && method.equals("POST")) {
                JsonObject added = JsonParser.parseString(body).getAsJsonObject();
                added.addProperty("uniqueIdentifier", "card-" + (methods.size() + 1) + "-" + System.nanoTime());
                methods.add(added);
                return added;
            }
            if (path.length == 6 && method.equals("DELETE")) {
                for (int i = 0; i < methods.size(); i++) {
                    if (methods.get(i).getAsJsonObject().get("uniqueIdentifier").getAsString().equals(path[5])) {
                        return methods.remove(i);
                    }
                }
                return null;
            }
            return path.length == 5 ? methods : null;
        }
        return null;
    }

    /** The client's wallet at the site; an empty one is added for a client that has none yet. */
    private static JsonObject wallet(JsonObject account, String siteId, String clientId) {
        JsonArray wallets = account.getAsJsonArray("wallets");
        for (JsonElement element : wallets) {
            JsonObject wallet = element.getAsJsonObject();
            if (wallet.get("siteId").getAsString().equals(siteId) && wallet.get("clientId").getAsString().equals(clientId)) {
                return wallet;
            }
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("siteId", siteId);
        wallet.addProperty("clientId", clientId);
        wallet.add("paymentMethods", new JsonArray());
        wallet.add("purchases", new JsonArray());
        wallets.add(wallet);
        return wallet;
    }
}
