/*
 * Decides whether a location has contracts by asking the purchase source for catalog items and
 * reporting whether the returned list is non-empty. NotEmptyFlow maps each emitted list to a
 * Boolean. Invoke waits only for the first value, then stops collecting.
 */
package com.weldaza.fma.feature.buy.interactor

import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.core.domain.model.HasContractsRequest
import com.weldaza.fma.core.domain.repository.CacheMode
import com.weldaza.fma.core.domain.repository.PurchaseSource
import com.weldaza.fma.feature.buy.domain.interactor.model.HasContractsParams
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GetHasContracts(
    private val pointOfSaleRepository: PurchaseSource
) : SuspendUseCase<HasContractsParams, Boolean> {
    /**
     * A null params throws IllegalArgumentException; forceRefresh true requests CacheMode.Refresh,
     * and otherwise null is passed as the cache mode.
     */
    override suspend fun invoke(params: HasContractsParams?): Boolean {
        return params?.let {
            val hasContractsRequest = HasContractsRequest(it.locationId, it.siteId.toInt(), 0, 1)
            // first() cancels the upstream after one value and throws NoSuchElementException if
            // the source completes without emitting.
            pointOfSaleRepository.getCatalogItems(
                hasContractsRequest,
                if (it.forceRefresh) CacheMode.Refresh else null
            ).notEmpty().first()
        } ?: throw IllegalArgumentException()
    }

    private fun Flow<List<CatalogItemOrPackageContainer>>.notEmpty(): Flow<Boolean> = NotEmptyFlow(this)

    private class NotEmptyFlow(private val source: Flow<List<CatalogItemOrPackageContainer>>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val notEmptyCollector = NotEmptyCollector(collector, this)
            return source.collect(notEmptyCollector)
        }
    }

    private class NotEmptyCollector(
        private val collector: FlowCollector<Boolean>,
        flow: NotEmptyFlow
    ) : FlowCollector<List<CatalogItemOrPackageContainer>> {
        /**
         * Each emitted list maps to true when it holds at least one entry; an empty list gives
         * false.
         */
        override suspend fun emit(value: List<CatalogItemOrPackageContainer>) {
            collector.emit(value.isNotEmpty())
        }
    }
}
