package com.weldaza.fma.core.domain.request

import com.weldaza.fma.core.domain.LocationSortField

/**
 * Which studios to list: those of the site [merchantId], at most [count], sorted by [filters] (field, ascending) in turn.
 */
class LocationRequest(
    val merchantId: Int,
    val count: Int = Int.MAX_VALUE,
    val filters: List<Pair<LocationSortField, Boolean>> = emptyList()
)
