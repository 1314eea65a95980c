package com.weldaza.fma.network

import android.os.Looper
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.GymInfo
import com.weldaza.fma.model.InitResponse
import com.weldaza.fma.network.api.request.InitRequest
import com.weldaza.fma.server.api.engage.LocationInfoRequest
import com.weldaza.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start-up requests reach the stub back-end over Volley: the brand's studios, a studio's info, and an unknown studio. */
@RunWith(RobolectricTestRunner::class)
class StudioRequestsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        AppConfig.environment = server.baseUrl()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** Drives the main looper until [done] holds, for at most about 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no answer within 10 s", done())
    }

    @Test
    fun initListsTheBrandStudiosAndInfoFillsTheStore() {
        var init: InitResponse? = null
        InitRequest(AppConfig.environment, Response.Listener { init = it }, Response.ErrorListener { throw it }).execute()
        idleUntil { init != null }
        assertEquals(InitResponse.Status.HAS_MANY_GYMS, init!!.status)
        assertEquals(listOf("101", "102", "103"), init!!.gyms.map { it.id })
        assertEquals(setOf("US", "CA"), init!!.gyms.map { it.country }.toSet())

        val store = CredentialsManager.getInstance(Application.getInstance())
        var info: GymInfo? = null
        LocationInfoRequest("102", store, Response.Listener { info = it }, Response.ErrorListener { throw it }).enqueue()
        idleUntil { info != null }
        assertEquals("Mpower Fitness Austin", info!!.name)
        assertEquals("-99", store.getGymInfo().getSiteid())
        assertTrue(store.getGymSettings().isAndroidEnabled)
        assertEquals(2, store.getSiteLocation().siteLocationId)
    }

    @Test
    fun unknownStudioAnswers404AndLeavesTheStoreEmpty() {
        val store = CredentialsManager.getInstance(Application.getInstance())
        var error: VolleyError? = null
        LocationInfoRequest("999", store, Response.Listener { }, Response.ErrorListener { error = it }).enqueue()
        idleUntil { error != null }
        assertNotNull(error!!.networkResponse)
        assertEquals(404, error!!.networkResponse.statusCode)
        assertNull(store.getGymInfo())
    }
}
