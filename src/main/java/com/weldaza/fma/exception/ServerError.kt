package com.weldaza.fma.exception

import com.android.volley.VolleyError

/** A failed back-end request, with the HTTP status of its answer (0 when there was none). */
class ServerError(error: VolleyError) : AppException(error.message, error) {
    val statusCode: Int = error.networkResponse?.statusCode ?: 0
}
