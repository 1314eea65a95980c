package com.weldaza.fma.shared.data.remote

import com.weldaza.fma.config.AppConfig

/** The back-end's endpoints, each derived from the one base URL setting ([AppConfig.environment]). */
class EnvironmentManager {
    val endpoint: Endpoint
        get() = Endpoint(AppConfig.environment)

    /** The endpoints under [baseUrl]. */
    class Endpoint(baseUrl: String) {
        val virtualWellness = "${baseUrl}virtual-wellness/"

        /** The connect API (users, sites, locations). */
        val connect = "${baseUrl}connect/"

        /** The user gateway. */
        val userGateway = "${baseUrl}user-gateway/"

        /** The studio API (studios, settings, client records). */
        val api = "${baseUrl}api/"

        /** The identity server (discovery document, authorization and token endpoints). */
        val auth = "${baseUrl}connect"

        /** The app's OAuth client as the identity server knows it: Base64 of "clientId:clientSecret". */
        val baseHeader = "bXBvd2VyLWFwcDptcG93ZXItYXBwLXNlY3JldA=="
    }
}
