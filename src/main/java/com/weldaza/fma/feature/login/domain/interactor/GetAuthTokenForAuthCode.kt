/*
 * Trades the code in an AppAuth AuthorizationResponse for a TokenResponse by turning the
 * callback-based performTokenRequest into a suspend call. invoke rejects a null response.
 * requestToken then creates a fresh auth service, authenticates with the decoded client secret and
 * hands the continuation to TokenCallback. A null token result becomes an IllegalStateException.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.core.domain.invoke
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.TokenResponse

/**
 * Exchanges an authorization code for an access token and returns a [TokenResponse]
 */
class GetAuthTokenForAuthCode(
    private val authServiceFactory: AppAuthFactory,
    private val getAuthClientCredentials: GetAuthClientCredentials
) : SuspendUseCase<AuthorizationResponse?, TokenResponse> {

    override suspend fun invoke(params: AuthorizationResponse?): TokenResponse {
        val authorizationResponse = params ?: throw IllegalStateException("AuthorizationResponse param cannot be null")
        return requestToken(authorizationResponse) ?: throw IllegalStateException("AuthorizationResponse param cannot be null")
    }

    /**
     * suspendCoroutine keeps the caller suspended until the continuation given to TokenCallback is
     * resumed, and nothing in this class resumes it.
     */
    private suspend fun requestToken(authorizationResponse: AuthorizationResponse): TokenResponse? = suspendCoroutine {

        val service = authServiceFactory.createAuthService()
        val secret = getAuthClientCredentials().clientSecret
        // Only the secret is passed because AppAuth's ClientSecretBasic pairs it with the token
        // request's client id for HTTP Basic authentication.
        val clientAuth = ClientSecretBasic(secret)
        val callback = TokenCallback(service, it, this, authorizationResponse)

        service.performTokenRequest(authorizationResponse.createTokenExchangeRequest(), clientAuth, callback)
    }

}
