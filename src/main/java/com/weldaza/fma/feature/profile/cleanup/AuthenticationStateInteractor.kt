/*
 * Reports authentication from the password repository in two ways: a one-time snapshot through
 * invoke, and a stream through observeAuthenticationState, which wraps the repository's Boolean
 * flow. Both map true to AUTHENTICATED and false to UNAUTHENTICATED.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.core.domain.repository.PasswordAuthorizationRepository
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import kotlinx.coroutines.flow.Flow

class AuthenticationStateInteractor(
    private val passwordAuthorizationRepository: PasswordAuthorizationRepository
) : ActionHandler<Unit, AuthenticationState> {

    fun observeAuthenticationState(): Flow<AuthenticationState> {
        return AuthenticationStateFlow(passwordAuthorizationRepository.observeAuthenticated())
    }

    override operator fun invoke(params: Unit): AuthenticationState {
        return if (passwordAuthorizationRepository.isAuthenticated()) {
            AuthenticationState.AUTHENTICATED
        } else {
            AuthenticationState.UNAUTHENTICATED
        }
    }

    /**
     * Recomputed on every read by calling invoke, so it reflects the repository at that moment and
     * caches nothing.
     */
    val isAuthenticated: Boolean
        get() = invoke() == AuthenticationState.AUTHENTICATED
}
