/*
 * Wraps a Boolean flow as a cold flow of AuthenticationState. Each collection collects the source
 * anew and maps every value through AuthenticationStateMapCollector.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.feature.profile.domain.AuthenticationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthenticationStateFlow(
    private val source: Flow<Boolean>
) : Flow<AuthenticationState> {

    override suspend fun collect(collector: FlowCollector<AuthenticationState>) {
        source.collect(AuthenticationStateMapCollector(collector))
    }
}
