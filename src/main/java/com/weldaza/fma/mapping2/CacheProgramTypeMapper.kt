/*
 * Turns a cached program type into a POS category item, using description as its name and
 * salesNoun as its noun.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheProgramType
import com.weldaza.fma.core.domain.PosCategoryState
import com.galrelor.domain.ProgramType

fun CacheProgramType.toDomain() = PosCategoryState.PosCategoryItem(
    id = programId,
    name = description,
    noun = salesNoun,
    programs = ProgramType.fromString(type)
)
