package com.weldaza.fma.feature.login.domain

/**
 * Models the client credentials needed to perform client authentication for code exchange requests
 * to the authorization server.
 */
data class AuthClientCredentials(
    val clientId: String,
    val clientSecret: String
)
