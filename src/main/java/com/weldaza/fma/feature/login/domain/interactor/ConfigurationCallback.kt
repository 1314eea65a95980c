/*
 * Lets a coroutine wait for AppAuth's discovery fetch: the suspending caller hands its
 * continuation here, and AppAuth's completion call decides how the coroutine goes on.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.login.domain.interactor.exception.ConfigurationFetchException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

/** Resumes [continuation] with the fetched configuration, or with a [ConfigurationFetchException]. */
class ConfigurationCallback(
    private val continuation: Continuation<AuthorizationServiceConfiguration>
) : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
    override fun onFetchConfigurationCompleted(
        serviceConfiguration: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?
    ) {
        // Only the configuration's presence is checked, so a non-null configuration resumes
        // normally even if ex is set too.
        if (serviceConfiguration != null) {
            // A continuation can be resumed only once, so one instance serves a single fetch.
            continuation.resume(serviceConfiguration)
        } else {
            continuation.resumeWithException(ConfigurationFetchException("Error fetching Auth Service Configuration", ex))
        }
    }
}
