package com.weldaza.fma.shared.domain

import com.galrelor.domain.ProgramType
import java.util.Date

/** A pass (contract) of the client: its use and dates; [current] while it can still be used. */
data class ContractDomain(
    val id: Long,
    val ownerId: Long,
    val name: String,
    val current: Boolean,
    val expirationDate: Date,
    val activatedDate: Date,
    val paymentDate: Date,
    val autoRenew: Boolean,
    val limit: Int,
    val usedCount: Int,
    val remaining: Int,
    val programType: ProgramType,
    val description: String,
    val billingId: Long,
    val clientId: Long,
    val programId: Long = 0,
    val siteId: Long = 0
) {
    /** A pass as the cache keeps it. */
    constructor(
        id: Long, programId: Long, name: String, active: Boolean, expirationDate: Date, activatedDate: Date, paymentDate: Date,
        unlimited: Boolean, remainingCount: Int, totalCount: Int, usedCount: Int, type: ProgramType, description: String,
        siteId: Long, clientId: Long
    ) : this(
        id, 0, name, active, expirationDate, activatedDate, paymentDate, false, if (unlimited) 0 else totalCount, usedCount,
        remainingCount, type, description, 0, clientId, programId, siteId
    )

    /** No session limit. */
    val isUnlimited get() = limit == 0
}
