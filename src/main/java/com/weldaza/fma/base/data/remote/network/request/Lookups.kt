package com.weldaza.fma.base.data.remote.network.request

/** A catalog filter in a request: what is filtered, its sort and where. */
data class FilterCriteria(
    val type: String,
    val criteriaId: Long,
    val sortField: String,
    val isAscending: Boolean,
    val siteId: Int,
    val locationId: Long
)

/** A client lookup in a request. */
data class ClientLookup(val type: String, val name: String, val code: String)

/** A catalog item lookup in a request. */
data class ItemLookup(val name: String, val programType: String, val itemId: Long)
