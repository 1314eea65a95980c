package com.weldaza.fma.sdk

import android.os.Looper
import app.connect.session.auth.services.remote.WorkoutStore
import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.domain.Location
import com.galrelor.domain.Token
import com.galrelor.domain.User
import com.galrelor.domain.UserSite
import com.sun.net.httpserver.HttpServer
import com.weldaza.fma.config.AppConfig
import com.weldaza.stubserver.ConnectApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.api.session.LoginSession
import sdk.core.api.session.remote.service.ReviewsService
import java.net.InetSocketAddress

/** The connect session against the stub identity server: anonymous token, sign-in with the user's sites, refusals. */
@RunWith(RobolectricTestRunner::class)
class ConnectSessionTest {
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        ConnectApi.register(server)
        server.start()
        AppConfig.environment = "http://127.0.0.1:${server.address.port}/"
        LoginSession.setToken(null)
        LoginSession.setAnonymousToken(null)
        LoginSession.setUser(null)
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    @Test
    fun anonymousTokenIsKeptAndReadsTheSiteLocations() {
        val (token, _) = answer<Token> { ok, err -> ReviewsService.getInstance().getTokenService().requestAnonymousToken(ok, err) }
        assertTrue(token!!.accessToken.startsWith("anon-"))
        LoginSession.setToken(token)
        assertFalse(LoginSession.isLoggedIn())

        val (locations, _) = answer<Array<Location>> { ok, err -> ReviewsService.getInstance().getLocationService().getLocations(-99, ok, err) }
        WorkoutStore.getInstance().addLocations(locations!!.toList())
        assertTrue(WorkoutStore.getInstance().hasLocations(-99))
        assertEquals(3, WorkoutStore.getInstance().getLocations(-99).size)
        assertEquals(-99, WorkoutStore.getInstance().getLocation(-99, 2)!!.siteId)
    }

    @Test
    fun signInGivesTheUserAndItsSites() {
        val (token, _) = answer<Token> { ok, err -> LoginSession.connect("jane@example.com", "secret1", ok, err) }
        assertEquals(1001, token!!.userId)
        assertTrue(LoginSession.isLoggedIn())

        val (user, _) = answer<User> { ok, err -> ReviewsService.getInstance().getUserService().getUser(ok, err) }
        assertEquals("Jane", user!!.firstname)
        assertEquals("jane@example.com", user.email)

        val (sites, _) = answer<List<UserSite>> { ok, err -> WorkoutStore.getInstance().getUserSites(ok, err) }
        assertEquals(listOf(-99), sites!!.map { it.siteId })
        assertEquals("100015", sites[0].siteClientId)
    }

    @Test
    fun wrongPasswordAndUnknownEmailAreRefused() {
        val (_, refused) = answer<Token> { ok, err -> LoginSession.connect("jane@example.com", "wrong", ok, err) }
        assertEquals(400, refused!!.networkResponse.statusCode)
        assertFalse(LoginSession.isLoggedIn())

        val (anonymous, _) = answer<Token> { ok, err -> ReviewsService.getInstance().tokenRequests().requestToken(ok, err) }
        val (_, unknown) = answer<Void?> { ok, err ->
            ReviewsService.getInstance().getUserService().lookupUser("nobody@example.com", anonymous!!, ok, err)
        }
        assertEquals(404, unknown!!.networkResponse.statusCode)
    }

    @Test
    fun newEmailRegistersAtTheSiteAndLinksAnotherSite() {
        val (anonymous, _) = answer<Token> { ok, err -> ReviewsService.getInstance().getTokenService().getAnonymousToken(ok, err) }
        LoginSession.setAnonymousToken(anonymous)
        val (registered, _) = answer<Token> { ok, err -> LoginSession.registerAtSite("sam@example.com", "secret2", "-99", ok, err) }
        assertNotNull(registered!!.userId)

        answer<Void?> { ok, err -> ReviewsService.getInstance().getUserService().linkSite("-42", registered, ok, err) }
        answer<Token> { ok, err -> LoginSession.connect("sam@example.com", "secret2", ok, err) }
        val (sites, _) = answer<List<UserSite>> { ok, err -> WorkoutStore.getInstance().getUserSites(ok, err) }
        assertEquals(listOf(-99, -42), sites!!.map { it.siteId })
    }

    /** Makes the call and runs the main looper until its listener or error listener hears the answer (at most 10 s). */
    private fun <T> answer(call: (Response.Listener<T>, Response.ErrorListener) -> Unit): Pair<T?, VolleyError?> {
        var done = false
        var value: T? = null
        var error: VolleyError? = null
        call(Response.Listener { value = it; done = true }, Response.ErrorListener { error = it; done = true })
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer within 10 s", done)
        return value to error
    }
}
