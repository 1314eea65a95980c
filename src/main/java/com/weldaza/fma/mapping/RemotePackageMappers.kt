/*
 * Maps a filter request to remote criteria: name becomes the type, and sorting is fixed to the
 * Package field in ascending order.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.base.data.remote.network.request.FilterCriteria
import com.weldaza.fma.base.domain.request.FilterRequest

fun FilterRequest.toRemote() = FilterCriteria(
    type = name,
    criteriaId = id,
    sortField = "Package",
    isAscending = true,
    siteId = siteId,
    locationId = locationId
)
