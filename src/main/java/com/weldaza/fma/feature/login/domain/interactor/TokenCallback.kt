/*
 * An AppAuth callback that brings a token request's answer back to a suspended coroutine. The
 * useCase and authorizationResponse constructor arguments are not stored.
 */
package com.weldaza.fma.feature.login.domain.interactor

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/** Resumes the code exchange of [authorizationResponse] with its token (or its error) and releases [service]. */
class TokenCallback(
    private val service: AuthorizationService,
    private val continuation: Continuation<TokenResponse?>,
    useCase: GetAuthTokenForAuthCode,
    authorizationResponse: AuthorizationResponse
) : AuthorizationService.TokenResponseCallback {
    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        // Disposed before resuming, so the service is released on both the error path and the
        // success path.
        service.dispose()
        // A null response with no exception resumes the coroutine with null.
        if (ex != null) continuation.resumeWithException(ex) else continuation.resume(response)
    }
}
