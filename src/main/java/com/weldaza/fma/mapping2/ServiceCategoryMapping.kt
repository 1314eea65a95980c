/*
 * Converts a service category into a POS category item under the given parent, using 0, an empty
 * name and the type "other" when those values are missing.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.domain.PosCategoryState.PosCategoryItem
import com.galrelor.domain.ProgramType

fun ServiceCategory.toDomain(parentId: Long): PosCategoryItem {

    val id = this.id?.toLong() ?: 0
    val name = this.name ?: ""
    val type = ProgramType.fromString(this.type ?: "other")

    return PosCategoryItem(id, parentId, name, type)
}
