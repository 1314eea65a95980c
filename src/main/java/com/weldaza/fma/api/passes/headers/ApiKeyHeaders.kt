/*
 * Supplies a single Api-Key header, read from the given endpoint's v3 key each time headers are
 * requested. The token getters return fixed values.
 */
package com.weldaza.fma.api.passes.headers

import com.galrelor.connect.utils.Endpoint
import common.network.http.auth.headers.provider.HeaderProvider

class ApiKeyHeaders(private val endpoint: Endpoint) : HeaderProvider() {

    override fun getHeaders(): Map<String, String> = mapOf("Api-Key" to endpoint.v3ApiKey)

    override fun getAccessToken(): String = ""

    override fun getTokenType(): String = ""
}
