// placeholder: replaced by the connect API's real handlers
package com.weldaza.stubserver;

import com.sun.net.httpserver.HttpServer;

/** The connect/identity API's handlers under connect/. */
public final class ConnectApi {

    private ConnectApi() {
    }

    /** Adds the connect API's handlers to the server. */
    public static void register(HttpServer server) {
    }
}
