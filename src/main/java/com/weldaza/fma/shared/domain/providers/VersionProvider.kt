/*
 * Returns a fixed version string that matches VersionNameProvider's value without its leading v.
 */
package com.weldaza.fma.shared.domain.providers

import com.weldaza.fma.core.domain.ActionHandler

class VersionProvider : ActionHandler<Unit, String> {
    override fun invoke(params: Unit): String = "5.0.2"
}
