/*
 * Looks up a visit by its code, and converts a visit into the entity stored in the program cache.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entity.CachedProgramEntity
import com.weldaza.fma.shared.domain.ClientVisitDomain

/**
 * A null code returns null without scanning the list; if several visits share a code, the first
 * one wins.
 */
fun List<ClientVisitDomain>.findByCode(code: String?): ClientVisitDomain? {
    return code?.let {
        this.firstOrNull { item ->
            item.code == code
        }
    }
}

fun ClientVisitDomain.toCache(): CachedProgramEntity =
    CachedProgramEntity(
        id = id,
        parentId = locationId,
        code = code,
        name = name,
        description = description
    )
