/*
 * Koin definition function that builds GlobalSettingsViewModel around the GetWapGlobalSettings
 * interactor resolved from the scope, ignoring the definition parameters passed at resolution.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.login.GlobalSettingsViewModel

internal object GlobalSettingsViewModelFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GlobalSettingsViewModel> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GlobalSettingsViewModel(
        _scope.get(GetWapGlobalSettings::class, null, null)
    )
}
