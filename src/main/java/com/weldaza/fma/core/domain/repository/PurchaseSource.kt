/*
 * Declares the two reads of what a studio sells: service categories for a category request, and
 * catalog items or packages for a contracts request. Each is a flow, and the caller picks its
 * cache use.
 */
package com.weldaza.fma.core.domain.repository

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.domain.model.CategoryRequest
import com.weldaza.fma.core.domain.model.HasContractsRequest
import kotlinx.coroutines.flow.Flow

/** What the studio sells: its service categories and catalog. */
interface PurchaseSource {
    fun getCategories(request: CategoryRequest, cacheMode: CacheMode?): Flow<List<PosCategoryState>>

    fun getCatalogItems(request: HasContractsRequest, cacheMode: CacheMode?): Flow<List<CatalogItemOrPackageContainer>>
}
