package com.weldaza.fma.feature.buy.domain.interactor.model

/** Load the categories; [forceRefresh] forces a reload. */
data class CategoriesParams(val forceRefresh: Boolean)

/** Whether the studio [locationId] of site [siteId] sells contracts; [forceRefresh] forces a reload. */
data class HasContractsParams(val locationId: Long, val siteId: Long, val forceRefresh: Boolean)
