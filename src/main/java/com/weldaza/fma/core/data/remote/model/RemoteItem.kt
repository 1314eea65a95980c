package com.weldaza.fma.core.data.remote.model

/** A catalog item as the back-end sends it or a request names it. */
data class RemoteItem(val id: Long, val count: Int? = null, val name: String? = null)
