package com.weldaza.fma.shared.data.remote.network.request

/** A visit in a request body. */
data class RemoteVisit(val id: Long, val flag: Boolean, val ids: List<Long>)

/** A contract in a request body. */
data class RemoteContract(val id: Long, val name: String, val locationIds: List<Long>, val activeStatus: Boolean, val sessionCount: Int)

/** A service in a request body. */
data class RemoteService(val id: Long)
