/*
 * Converts a Volley failure into this app's exception types so callers need not handle Volley
 * errors directly.
 */
package com.weldaza.fma.data.remote.error.volley

import com.android.volley.NetworkError
import com.android.volley.VolleyError
import com.weldaza.fma.data.remote.error.ApiException
import com.weldaza.fma.data.remote.error.NoNetworkException

/**
 * Check error message in network response object
 */
fun VolleyError.toServerError(): Exception {
    // NetworkError, which Volley's NoConnectionError extends, becomes a NoNetworkException with no
    // message.
    return if (this is NetworkError) {
        NoNetworkException()
    } else {
        // The response body decoded as UTF-8 becomes the message; without a response or body,
        // Volley's own message is used.
        ApiException(networkResponse?.data?.let { String(it) } ?: message, this)
    }
}
