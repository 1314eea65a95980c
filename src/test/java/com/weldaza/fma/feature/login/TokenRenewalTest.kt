/*
 * Checks how the authenticated OkHttp client from Koin handles an access token the backend
 * refuses. When the access token is refused, the client gets a new one and the call succeeds. When
 * renewal itself is refused, the app signs the user out.
 */
package com.weldaza.fma.feature.login

import app.connect.session.auth.LoginSession
import com.weldaza.fma.StubBackend
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.di.AUTHENTICATED
import com.weldaza.fma.endSession
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.signIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signed-in user's token on the authenticated client: renewed when refused, and the user signed out once it can't be. */
@RunWith(RobolectricTestRunner::class)
class TokenRenewalTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun tearDown() = endSession()

    @Test
    fun aRefusedTokenIsRenewedAndARefusedRenewalSignsOut() {
        signIn()
        val tokens = KoinJavaComponent.get(TokenStore::class.java)
        val client = KoinJavaComponent.get(OkHttpClient.Builder::class.java, AUTHENTICATED).build()
        val me = Request.Builder().url(AppConfig.environment + "connect/users/me").build()
        val first = tokens.loadToken()!!.accessToken

        // The backend now rejects the current access token. A 200 here means the client renewed
        // the token and retried the call.
        backend.server.connect().expireAccessTokens()
        client.newCall(me).execute().use { assertEquals(200, it.code) }
        assertNotEquals(first, tokens.loadToken()!!.accessToken)

        // Revoking user 1001's sessions makes renewal fail. The 401 then reaches the caller, the
        // stored token is cleared, the saved user id goes back to 0 and the login session ends.
        backend.server.connect().revokeSessions(1001)
        client.newCall(me).execute().use { assertEquals(401, it.code) }
        assertNull(tokens.loadToken())
        assertEquals(0, CredentialsManager.getInstance(RuntimeEnvironment.getApplication()).userId)
        assertFalse(LoginSession.isLoggedIn())
    }
}
