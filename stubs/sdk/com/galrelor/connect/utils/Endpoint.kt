// Stand-in for the maker's connect SDK (not served by any registry): the back-end endpoints of one environment.
package com.galrelor.connect.utils

/** Base URLs of the back-end's services, each ending with '/', and the keys that go with them. */
data class Endpoint(
    val connect: String,
    val connectServer: String,
    val auth: String,
    val userGateway: String,
    val virtualWellness: String,
    val v3ApiKey: String,
    val baseHeader: String
)
