package com.weldaza.fma

import app.connect.session.auth.LoginSession
import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Response
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.LoginOutcome
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.params.LoginParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

/** The connect session as the app's start-up leaves it for a visitor: an anonymous token, no user. */
fun startAnonymousSession() {
    // Both are cleared first, so afterwards the session holds only the new anonymous token.
    LoginSession.setUser(null)
    LoginSession.setToken(null)
    var done = false
    // Volley delivers its listeners on the main looper. Only waitUntil, which runs that looper,
    // lets them fire. An error is thrown from the looper and fails the caller.
    ReviewsService.getInstance().tokenRequests().requestToken(Response.Listener { token ->
        LoginSession.setToken(token)
        done = true
    }, Response.ErrorListener { throw it })
    waitUntil { done }
}

/**
 * Signs [email] in through the app's own sign-in (ValidateSubmitLogin, then StoreLegacyInfo as LoginViewModel runs them): the
 * token store keeps the token pair, the connect session and the studio data get the user.
 */
fun signIn(email: String = "jane@example.com", password: String = "secret1") {
    val validateSubmitLogin = KoinJavaComponent.get(ValidateSubmitLogin::class.java)
    val storeLegacyInfo = KoinJavaComponent.get(StoreLegacyInfo::class.java)
    // Runs on IO so the main looper stays free for waitUntil to run whatever the sign-in posts to
    // it.
    val signedIn = CoroutineScope(Dispatchers.IO).async {
        // Any outcome other than AUTHORIZATION_SUCCESS fails here, and storeLegacyInfo is skipped.
        check(validateSubmitLogin(LoginParam(email, password)).first() == LoginOutcome.LoginResult.AUTHORIZATION_SUCCESS)
        storeLegacyInfo()
    }
    waitUntil { signedIn.isCompleted }
    // The job has already completed; await only rethrows its failure, including the check's.
    runBlocking { signedIn.await() }
}

/** Ends the connect session, which lives as long as the test process, so that the next test starts without one. */
fun endSession() {
    LoginSession.setToken(null)
    // The anonymous token is cleared too, though startAnonymousSession never sets it.
    LoginSession.setAnonymousToken(null)
    LoginSession.setUser(null)
}
