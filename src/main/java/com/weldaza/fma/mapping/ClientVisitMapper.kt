package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.ClientVisit
import com.weldaza.fma.shared.domain.ClientVisitDomain

internal fun ClientVisit.toDomain(indexType: Int): ClientVisitDomain {
    return ClientVisitDomain(
        id = id,
        name = name.orEmpty(),
        subtitle = subtitle.orEmpty(),
        description = description.orEmpty(),
        visitType = indexType
    )
}

internal fun List<ClientVisit>.toDomain(indexType: Int): List<ClientVisitDomain> {
    return map { it.toDomain(indexType) }
}
