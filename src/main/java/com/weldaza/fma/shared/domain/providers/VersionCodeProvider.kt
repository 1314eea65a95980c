/*
 * Returns a fixed, hard-coded version code and ignores its Unit argument.
 */
package com.weldaza.fma.shared.domain.providers

import com.weldaza.fma.core.domain.ActionHandler

class VersionCodeProvider : ActionHandler<Unit, Long> {

    override fun invoke(unit: Unit): Long {
        return 500200L
    }
}
