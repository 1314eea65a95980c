package com.weldaza.fma.shared.domain.params

/** A visit as a request names it: the visit [id], a [flag] for the request and the visits it covers ([ids]). */
data class VisitInfo(val id: Long, val flag: Boolean, val ids: List<Long>)

/** A contract as a request names it: where it is sold, whether it is active and its sessions. */
data class ContractInfo(val id: Long, val name: String, val locationIds: List<Long>, val isActive: Boolean, val sessionCount: Int)

/** A catalog item as a request names it. */
data class ItemInfo(val id: Long)

/** A service as a request names it. */
data class ServiceInfo(val id: Long)
