/*
 * Reads the pass cache once per collection and emits a single list holding only the passes marked
 * current.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.data.cache.PassCache
import com.weldaza.fma.feature.profile.domain.action.PassesRequest
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The user's active passes, or [PassState.Unavailable] when there is none. */
class GetActivePassesUseCase(private val passCache: PassCache) {
    operator fun invoke(request: PassesRequest): Flow<List<PassState>> = flow {
        val active = passCache.getPasses(request.forceRefresh).filter { it.current }
        // An empty result becomes a one-item placeholder list: three passes with none current give
        // [Unavailable], and one current gives [Pass].
        emit(if (active.isEmpty()) listOf(PassState.Unavailable) else active.map { PassState.Pass(it) })
    }
}
