/*
 * Returns a fixed version name that has a leading v, ignoring its argument.
 */
package com.weldaza.fma.shared.domain.providers

import com.weldaza.fma.core.domain.ActionHandler

class VersionNameProvider : ActionHandler<Unit, String> {
    override fun invoke(params: Unit): String = "v5.0.2"
}
