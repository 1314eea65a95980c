package com.weldaza.fma.core.domain

import com.galrelor.domain.ProgramType

/** A row of the Buy tab: a studio's service category, or the autopay (contracts) category. */
sealed class PosCategoryState {
    data class PosCategoryItem(val id: Long, val parentId: Long, val name: String, val programType: ProgramType) : PosCategoryState() {
        constructor(id: Long, name: String, noun: String?, programs: ProgramType) : this(id, 0, name, programs)
    }

    object PosAutopayCategory : PosCategoryState()
}
