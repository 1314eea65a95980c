/*
 * Serves categories and catalog items as flows that each emit once. Categories come from the Room
 * cache for the location. They are fetched from the remote service and stored again when the cache
 * is empty or a refresh is asked. Catalog items always come straight from the remote service
 * through an OData filter.
 */
package com.weldaza.fma.common.data

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.core.data.cache.LocalCache
import com.weldaza.fma.core.data.cache.entities.CacheProgramType
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.domain.model.CategoryRequest
import com.weldaza.fma.core.domain.model.HasContractsRequest
import com.weldaza.fma.core.domain.repository.CacheMode
import com.weldaza.fma.core.domain.repository.PurchaseSource
import com.weldaza.fma.data.remote.RemoteService
import com.weldaza.fma.feature.api.sales.network.model.FilterCriteria
import com.weldaza.fma.mapping2.toDomain
import com.weldaza.fma.sales.filters.toODataFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The studio's categories, from the local cache unless it has none for the studio or [CacheMode.Refresh] is asked,
 * and its catalog, from the back-end.
 */
class PurchaseRepository(private val remote: RemoteService, private val cache: LocalCache) : PurchaseSource {

    override fun getCategories(request: CategoryRequest, cacheMode: CacheMode?): Flow<List<PosCategoryState>> = flow {
        var cached = cache.programTypes(request.locationId)
        // A null cacheMode counts as a cached read, so only Refresh or an empty cache leads to a
        // fetch.
        if (cacheMode == CacheMode.Refresh || cached.isEmpty()) {
            cached = remote.getCategories(request.locationId).map {
                // A missing id becomes 0 and a missing type becomes "other".
                CacheProgramType(request.locationId, it.id?.toLong() ?: 0, it.name.orEmpty(), null, it.type ?: "other")
            }
            // The rows are stored before emitting, so the next cached read sees them. An empty
            // remote answer leaves the cache empty, so the next call fetches again.
            cache.replaceProgramTypes(request.locationId, cached)
        }
        emit(cached.map { it.toDomain() })
    }.flowOn(Dispatchers.IO)

    /**
     * Runs in the collector's context, and cacheMode is not read.
     */
    override fun getCatalogItems(request: HasContractsRequest, cacheMode: CacheMode?): Flow<List<CatalogItemOrPackageContainer>> = flow {
        // Builds the filter from the type "Package", a true flag and the location id.
        val filters = FilterCriteria("Package", true, request.locationId.toInt()).toODataFilter()
        // skip and take select one page of results at the request's site.
        emit(remote.searchCatalog(request.siteId, filters, request.skip, request.take))
    }
}
