/*
 * Emits, once per collection, the cached passes not marked current, each wrapped as a pass row.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.data.cache.PassCache
import com.weldaza.fma.feature.profile.domain.action.PassesRequest
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The user's used-up or expired passes. */
class GetInactivePassesUseCase(private val passCache: PassCache) {
    operator fun invoke(request: PassesRequest): Flow<List<PassState>> = flow {
        // Unlike the active list, there is no placeholder here: when every pass is current, the
        // list is empty.
        emit(passCache.getPasses(request.forceRefresh).filterNot { it.current }.map { PassState.Pass(it) })
    }
}
