/*
 * Supplies Koin with a BottomNavigationViewModel; the object is itself the (Scope,
 * DefinitionParameters) definition function, so it can be registered directly as a definition.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings

internal object BottomNavigationViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> BottomNavigationViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): BottomNavigationViewModel {
        // The global settings interactor goes first and the gym settings interactor second, each
        // resolved unqualified from the scope.
        return BottomNavigationViewModel(
            scope.get<GetWapGlobalSettings>(GetWapGlobalSettings::class, null, null),
            scope.get<GetGymSettings>(GetGymSettings::class, null, null)
        )
    }
}
