/*
 * Clears the cached payment methods, switching to the provider's I/O dispatcher for the call and
 * returning to the caller's context afterwards.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.data.cache.CachedPaymentMethodService
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Clears the cached payment methods on the dispatcher supplied by [dispatchers].
 */
class PurgePaymentMethodsInteractor(
    private val cachedPaymentMethodService: CachedPaymentMethodService,
    private val dispatchers: DispatcherProvider,
) : SuspendUseCase<Unit, Unit> {
    /**
     * The input is ignored, so null and Unit behave the same.
     */
    override suspend fun invoke(input: Unit?) {
        withContext(dispatchers.ioDispatcher) { cachedPaymentMethodService.clearPaymentMethods() }
    }
}
