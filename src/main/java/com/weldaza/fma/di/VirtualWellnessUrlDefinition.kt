/*
 * Returns EnvironmentManager's virtual wellness endpoint as a plain String, so unlike the HttpUrl
 * definitions, nothing is parsed or validated here.
 */
package com.weldaza.fma.di

import com.weldaza.fma.shared.data.remote.EnvironmentManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VirtualWellnessUrlDefinition : Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String =
        scope.get<EnvironmentManager>().endpoint.virtualWellness
}
