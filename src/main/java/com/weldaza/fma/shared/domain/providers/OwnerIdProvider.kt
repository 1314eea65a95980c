package com.weldaza.fma.shared.domain.providers

import com.weldaza.fma.config.ApplicationConstants
import com.weldaza.fma.shared.domain.ActionHandler

class OwnerIdProvider : ActionHandler<Unit, Int> {
    override fun invoke(p1: Unit): Int = ApplicationConstants.OWNER_ID.toInt()
}
