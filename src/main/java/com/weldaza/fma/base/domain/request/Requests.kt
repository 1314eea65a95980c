package com.weldaza.fma.base.domain.request

/** A catalog filter: the [name] of what is filtered and its [id], at a site and location. */
data class FilterRequest(val name: String, val id: Long, val siteId: Int, val locationId: Long)

/** A client lookup by [id], [name] and [code]. */
data class ClientLookupRequest(val id: String, val name: String, val code: String)

/** A catalog item lookup by [name], program [type] and [id]. */
data class ItemLookupRequest(val name: String, val type: String, val id: Long)
