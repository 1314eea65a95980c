/*
 * Wraps AppAuth's callback-based discovery fetch in a suspend function. The discovery URI is
 * derived once from the base URL, fetchFromUrl is started with the injected connection builder,
 * and ConfigurationCallback receives the continuation that delivers the result.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.feature.login.domain.interactor.exception.ConfigurationFetchException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder

/**
 * Returns an [AuthorizationServiceConfiguration] instance by fetching it from the authorization server.
 * Fails with a [ConfigurationFetchException] if starting the fetch throws.
 */
class GetAuthorizationServiceConfiguration(
    authBaseUrl: Uri,
    private val connectionBuilder: ConnectionBuilder
) : SuspendUseCase<Unit, AuthorizationServiceConfiguration> {

    // OpenID discovery document location under the auth base URL
    private val discoveryUri: Uri =
        authBaseUrl.buildUpon().appendPath(".well-known").appendPath("openid-configuration").build()

    private fun fetchConfiguration(continuation: Continuation<AuthorizationServiceConfiguration>) {
        val callback = ConfigurationCallback(continuation)
        // discoveryUri appends two path segments, so a base path of /auth gives
        // /auth/.well-known/openid-configuration.
        AuthorizationServiceConfiguration.fetchFromUrl(discoveryUri, callback, connectionBuilder)
    }

    /**
     * The try/catch only covers exceptions thrown synchronously while the fetch is being started,
     * and it wraps them in ConfigurationFetchException. Failures reported later reach only
     * ConfigurationCallback.
     */
    override suspend fun invoke(params: Unit?): AuthorizationServiceConfiguration = suspendCoroutine { continuation ->
        try {
            fetchConfiguration(continuation)
        } catch (error: Throwable) {
            continuation.resumeWithException(
                ConfigurationFetchException("Error fetching Auth Service Configuration", error)
            )
        }
    }

}
