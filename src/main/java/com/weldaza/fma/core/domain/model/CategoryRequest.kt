package com.weldaza.fma.core.domain.model

/** The service categories of the studio [locationId]; [forceRefresh] forces a reload. */
data class CategoryRequest(val locationId: Long, val forceRefresh: Boolean)

/** A page ([skip], [take]) of the contract packages that the studio [locationId] of site [siteId] sells. */
data class HasContractsRequest(val locationId: Long, val siteId: Int, val skip: Int, val take: Int)
