package com.weldaza.fma.feature.navigation.domain.interactor.params

import com.weldaza.fma.core.domain.LocationSortField

/** Which studios to list: those of [siteId], at most [count], sorted by [filters] (field, ascending) in turn. */
class LocationsParams(
    private val siteId: Int,
    private val count: Int?,
    private val filters: List<Pair<LocationSortField, Boolean>>
) {
    fun count(): Int? = count

    fun filters(): List<Pair<LocationSortField, Boolean>> = filters
}
