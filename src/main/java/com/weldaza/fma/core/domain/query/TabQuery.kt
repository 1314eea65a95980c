package com.weldaza.fma.core.domain.query

import com.weldaza.fma.core.model.SortField

/** Which subscriber's tabs to fetch, in which order. */
data class TabQuery(val subscriberId: Long, val sortOrder: List<Pair<SortField, Boolean>>, val includeEnrollments: Boolean)
