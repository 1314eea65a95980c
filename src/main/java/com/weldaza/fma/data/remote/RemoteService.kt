package com.weldaza.fma.data.remote

import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.core.data.remote.model.ServiceCategory

/** The studio back-end's sales calls. */
interface RemoteService {
    /** The service categories that the studio [locationId] sells. */
    suspend fun getCategories(locationId: Long): List<ServiceCategory>

    /** The page [skip], [take] of site [siteId]'s catalog entries that match [filters]. */
    suspend fun searchCatalog(siteId: Int, filters: ODataFilters, skip: Int, take: Int): List<CatalogItemOrPackageContainer>
}
