package com.weldaza.fma.core.data.remote.model

/** The user's passes as the back-end sends them, split into active and inactive ones. */
class PassesResponse(val active: List<Contract>? = null, val inactive: List<Contract>? = null)

/** A pass as the back-end sends it; dates are yyyy-MM-dd. */
class Contract(
    val id: Long? = null,
    val ownerId: Long? = null,
    val name: String? = null,
    val expirationDate: String? = null,
    val activatedDate: String? = null,
    val paymentDate: String? = null,
    val autoRenew: Boolean? = null,
    val limit: Int? = null,
    val usedCount: Int? = null,
    val remaining: Int? = null,
    val programType: String? = null,
    val description: String? = null,
    val billingId: Long? = null,
    val clientId: Long? = null
)
