package com.weldaza.fma

import app.connect.session.auth.LoginSession
import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Response
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.domain.Token
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/** The connect session as the app's start-up leaves it for a visitor: an anonymous token, no user. */
fun startAnonymousSession() {
    LoginSession.setUser(null)
    LoginSession.setToken(null)
    var done = false
    ReviewsService.getInstance().tokenRequests().requestToken(Response.Listener { token ->
        LoginSession.setToken(token)
        done = true
    }, Response.ErrorListener { throw it })
    waitUntil { done }
}

/**
 * Signs [email] in as the app's sign-in does: the connect session gets the user's token, the token store keeps it and
 * the studio data gets the user id.
 */
fun signIn(email: String = "jane@example.com", password: String = "secret1") {
    var token: Token? = null
    LoginSession.connect(email, password, Response.Listener { token = it }, Response.ErrorListener { throw it })
    waitUntil { token != null }
    KoinJavaComponent.get(TokenStore::class.java).saveToken(AccessToken(token!!.accessToken, 3600, null, null, token!!.tokenType))
    CredentialsManager.getInstance(RuntimeEnvironment.getApplication()).setUserId(token!!.userId!!)
}

/** Ends the connect session, which lives as long as the test process, so that the next test starts without one. */
fun endSession() {
    LoginSession.setToken(null)
    LoginSession.setAnonymousToken(null)
    LoginSession.setUser(null)
}
