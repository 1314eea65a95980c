/*
 * Fetches the point-of-sale categories for a request from the purchase source, asking for a cache
 * refresh only when the request sets forceRefresh.
 */
package com.weldaza.fma.feature.buy.interactor

import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.model.CategoryRequest
import com.weldaza.fma.core.domain.repository.CacheMode
import com.weldaza.fma.core.domain.repository.PurchaseSource
import kotlinx.coroutines.flow.Flow

class GetCategories(
    private val pointOfSaleRepository: PurchaseSource
) : UseCase<CategoryRequest, List<PosCategoryState>> {
    override fun invoke(params: CategoryRequest?): Flow<List<PosCategoryState>> =
        params?.let {
            // A null request throws IllegalArgumentException; forceRefresh true maps to
            // CacheMode.Refresh, while false passes null as the cache mode.
            pointOfSaleRepository.getCategories(it, if (it.forceRefresh) CacheMode.Refresh else null)
        } ?: throw IllegalArgumentException()
}
