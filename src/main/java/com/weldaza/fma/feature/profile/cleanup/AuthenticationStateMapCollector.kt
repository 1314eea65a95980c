/*
 * Sits between a Boolean source and an AuthenticationState collector. It converts each value as it
 * arrives, emitting exactly one state per Boolean in the same order.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.feature.profile.domain.AuthenticationState
import kotlinx.coroutines.flow.FlowCollector

class AuthenticationStateMapCollector(
    private val downstream: FlowCollector<AuthenticationState>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        downstream.emit(
            if (value) {
                AuthenticationState.AUTHENTICATED
            } else {
                AuthenticationState.UNAUTHENTICATED
            }
        )
    }
}
