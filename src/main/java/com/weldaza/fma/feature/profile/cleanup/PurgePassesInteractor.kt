/*
 * Clears the cached passes, moving the work onto the provider's I/O dispatcher so the caller's own
 * context is left unchanged.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.data.cache.CachedPassesRepository
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Clears the cached passes on the dispatcher supplied by [dispatchers].
 */
class PurgePassesInteractor(
    private val cachedPassesRepository: CachedPassesRepository,
    private val dispatchers: DispatcherProvider,
) : SuspendUseCase<Unit, Unit> {
    /**
     * The input carries nothing and is ignored, so callers may pass null.
     */
    override suspend fun invoke(input: Unit?) {
        withContext(dispatchers.ioDispatcher) { cachedPassesRepository.clearPasses() }
    }
}
