/*
 * Supplies the configured owner id as an Int, or 0 when AppConfig has none.
 */
package com.weldaza.fma.shared.domain.providers

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.ActionHandler

class OwnerIdProvider : ActionHandler<Unit, Int> {
    override fun invoke(params: Unit): Int = AppConfig.ownerId?.toInt() ?: 0
}
