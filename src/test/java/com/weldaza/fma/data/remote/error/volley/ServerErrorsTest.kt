package com.weldaza.fma.data.remote.error.volley

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import org.junit.Assert.assertEquals
import org.junit.Test

/** A server's error answer becomes an error whose message is the answer's body. */
class ServerErrorsTest {
    @Test
    fun theErrorBodyIsTheMessage() {
        val body = """{"error":"Email already taken"}"""
        // The message is the raw body, the whole JSON text, not the "error" field inside it.
        val error = VolleyError(NetworkResponse(400, body.toByteArray(), false, 0, emptyList())).toServerError()
        assertEquals(body, error.message)
    }
}
