/*
 * Builds a domain contract from a remote one, with the caller deciding whether it is the current
 * contract.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.Contract
import com.weldaza.fma.shared.domain.ContractDomain
import com.galrelor.connect.utils.date.DateFormatUtils
import com.galrelor.domain.ProgramType

/**
 * Null numbers default to 0, autoRenew to false and text to empty; the three dates are parsed with
 * the shared ISO date format, and the program type string is resolved through
 * ProgramType.fromString.
 */
internal fun Contract.toDomain(isCurrent: Boolean): ContractDomain {
    return ContractDomain(
        id = id ?: 0,
        ownerId = ownerId ?: 0,
        name = name.orEmpty(),
        current = isCurrent,
        expirationDate = DateFormatUtils.ISO_DATE_FORMAT.parse(expirationDate),
        activatedDate = DateFormatUtils.ISO_DATE_FORMAT.parse(activatedDate),
        paymentDate = DateFormatUtils.ISO_DATE_FORMAT.parse(paymentDate),
        autoRenew = autoRenew ?: false,
        limit = limit ?: 0,
        usedCount = usedCount ?: 0,
        remaining = remaining ?: 0,
        programType = ProgramType.fromString(programType),
        description = description.orEmpty(),
        billingId = billingId ?: 0,
        clientId = clientId ?: 0
    )
}
