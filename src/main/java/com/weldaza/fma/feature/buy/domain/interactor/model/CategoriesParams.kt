package com.weldaza.fma.feature.buy.domain.interactor.model

/** Load the categories; [cacheModeOption] forces a reload. */
data class CategoriesParams(val cacheModeOption: Boolean)

/** Whether the studio [locationId] of site [siteId] sells contracts; [cacheModeOption] forces a reload. */
data class HasContractsParams(val locationId: Long, val siteId: Long, val cacheModeOption: Boolean)
