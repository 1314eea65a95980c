/*
 * Builds a ContractDomain from a cached program. Its expiration, activation and payment date
 * strings are parsed with the shared ISO date format, and the programType text is resolved into a
 * ProgramType.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheProgram
import com.weldaza.fma.shared.domain.ContractDomain
import com.galrelor.connect.utils.date.DateFormatUtils
import com.galrelor.domain.ProgramType

/**
 * Only the three dates and the type are converted. The counts, flags and ids are copied unchanged,
 * so remaining, used and total counts stay exactly as they were stored.
 */
fun CacheProgram.toDomain() = ContractDomain(
    id = id,
    programId = programId,
    name = name,
    active = active,
    expirationDate = DateFormatUtils.ISO_DATE_FORMAT.parse(expirationDate),
    activatedDate = DateFormatUtils.ISO_DATE_FORMAT.parse(activatedDate),
    paymentDate = DateFormatUtils.ISO_DATE_FORMAT.parse(paymentDate),
    unlimited = unlimited,
    remainingCount = remainingCount,
    totalCount = totalCount,
    usedCount = usedCount,
    type = ProgramType.fromString(programType),
    description = description,
    siteId = siteId,
    clientId = clientId,
)
