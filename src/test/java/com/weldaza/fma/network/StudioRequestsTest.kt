/*
 * Sends a location info request for a studio the back-end does not list and checks that the error
 * carries the HTTP status and that nothing is stored.
 */
package com.weldaza.fma.network

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.Application
import com.weldaza.fma.StubBackend
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.server.api.engage.LocationInfoRequest
import com.weldaza.fma.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A studio that the back-end does not know: the request fails with its status and stores nothing. */
@RunWith(RobolectricTestRunner::class)
class StudioRequestsTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun unknownStudioAnswers404AndLeavesTheStoreEmpty() {
        // The request writes into this store, which is read back afterwards.
        val store = CredentialsManager.getInstance(Application.getInstance())
        var error: VolleyError? = null
        // The success listener does nothing; only the error callback records a value.
        LocationInfoRequest("999", store, Response.Listener { }, Response.ErrorListener { error = it }).enqueue()
        waitUntil { error != null }
        // The status comes from the error's networkResponse, which carries the back-end's 404.
        assertEquals(404, error!!.networkResponse.statusCode)
        // A failed request leaves the stored gym info null.
        assertNull(store.getGymInfo())
    }
}
