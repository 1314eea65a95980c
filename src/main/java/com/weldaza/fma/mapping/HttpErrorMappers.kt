/*
 * Turns a Volley error into NoNetworkException or an HttpResponseException built from the
 * response's status, Content-Type and body, with caller-set fallbacks.
 */
package com.weldaza.fma.mapping

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.data.remote.error.NoNetworkException
import lib.mobile.auth.core.network.http.response.error.HttpResponseException
import java.nio.charset.StandardCharsets

fun VolleyError.toHttpError(
    defaultStatusCode: Int = 403,
    defaultContentType: String = "text/plain",
    defaultErrorBody: String = "No token supplied"
): Throwable {
    // Only NoConnectionError maps to no-network; any other error becomes an HTTP error.
    return if (this is NoConnectionError) {
        NoNetworkException()
    } else {
        // With no network response, all three defaults are used, giving 403, text/plain and "No
        // token supplied" unless the caller overrides them.
        networkResponse?.run {
            val status = statusCode

            val contentType = headers?.get("Content-Type") ?: defaultContentType

            // When data is null, the body falls back to the Volley message and then to the default
            // body.
            @Suppress("UNNECESSARY_SAFE_CALL")
            val body = data?.toString(StandardCharsets.UTF_8) ?: message ?: defaultErrorBody

            HttpResponseException(status, contentType, body)
        } ?: HttpResponseException(defaultStatusCode, defaultContentType, defaultErrorBody)
    }
}
