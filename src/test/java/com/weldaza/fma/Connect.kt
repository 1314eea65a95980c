package com.weldaza.fma

import app.connect.session.auth.LoginSession
import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Response
import com.weldaza.fma.data.CredentialsManager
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

/** Signs [email] in as the app's sign-in does: the connect session gets the user's token and the studio data the user id. */
fun signIn(email: String = "jane@example.com", password: String = "secret1") {
    var done = false
    LoginSession.connect(email, password, Response.Listener { token ->
        CredentialsManager.getInstance(RuntimeEnvironment.getApplication()).setUserId(token.userId!!)
        done = true
    }, Response.ErrorListener { throw it })
    waitUntil { done }
}

/** Ends the connect session, which lives as long as the test process, so that the next test starts without one. */
fun endSession() {
    LoginSession.setToken(null)
    LoginSession.setAnonymousToken(null)
    LoginSession.setUser(null)
}
