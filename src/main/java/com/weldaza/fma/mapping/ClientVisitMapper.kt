/*
 * Maps remote client visits, singly or as a list, to domain visits, stamping each with the review
 * type id the caller passes in.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.ClientVisit
import com.weldaza.fma.shared.domain.ClientVisitDomain

/**
 * The id passes through unchanged, and null text fields become empty strings.
 */
internal fun ClientVisit.toDomain(reviewTypeId: Int): ClientVisitDomain {
    return ClientVisitDomain(
        id = id,
        name = name.orEmpty(),
        subtitle = subtitle.orEmpty(),
        description = description.orEmpty(),
        visitType = reviewTypeId
    )
}

internal fun List<ClientVisit>.toDomain(reviewTypeId: Int): List<ClientVisitDomain> {
    return map { it.toDomain(reviewTypeId) }
}
