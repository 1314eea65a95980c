/*
 * Adapts a Kotlin function to Volley's error listener and passes each VolleyError straight to it.
 */
package com.weldaza.fma.api.passes

import com.android.volley.Response
import com.android.volley.VolleyError

internal class ErrorListenerAdapter(private val callback: (VolleyError) -> Unit) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        callback(error)
    }
}
