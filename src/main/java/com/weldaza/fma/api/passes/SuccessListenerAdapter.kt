/*
 * Adapts a Kotlin function to Volley's success listener and forwards each parsed response to it.
 */
package com.weldaza.fma.api.passes

import com.android.volley.Response

internal class SuccessListenerAdapter<T>(private val callback: (T) -> Unit) : Response.Listener<T> {

    override fun onResponse(response: T) {
        callback(response)
    }
}
