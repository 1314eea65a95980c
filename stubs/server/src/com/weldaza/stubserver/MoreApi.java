// stands in for the studio back-end's promos API (api/promos), part of the stub back-end; data from seed.json's "promos"
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

/**
 * The More tab's studio API: GET api/promos?gymId=&groupId= lists the promos of a studio's group, from the seed data
 * that StubServer holds.
 */
final class MoreApi {

    private final JsonObject data;

    private MoreApi(JsonObject data) {
        this.data = data;
    }

    /** Adds the handlers to the server, over the server's data. */
    static void register(HttpServer server, JsonObject data, ConnectApi connect) {
        MoreApi api = new MoreApi(data);
        server.createContext("/api/promos", api::promos);
        server.createContext("/perkville/", new PerkvilleApi(data, connect)::handle);
    }

    private void promos(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = ConnectApi.decode(exchange.getRequestURI().getRawQuery());
            JsonArray found = new JsonArray();
            synchronized (data) {
                for (JsonElement element : data.getAsJsonArray("promos")) {
                    JsonObject promo = element.getAsJsonObject();
                    if (promo.get("gymId").getAsString().equals(query.get("gymId"))
                            && promo.get("groupId").getAsString().equals(query.get("groupId"))) {
                        found.add(promo);
                    }
                }
            }
            ConnectApi.send(exchange, 200, found.toString());
        } finally {
            exchange.close();
        }
    }
}
