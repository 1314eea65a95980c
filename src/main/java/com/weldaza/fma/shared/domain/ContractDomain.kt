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
    val clientId: Long
) {
    /** No session limit. */
    val isUnlimited get() = limit == 0
}
