/*
 * Koin definition for SessionScreenViewModel, handing it three location interactors resolved from
 * the scope: quick-picker locations, location switching and favorite locations.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.interactor.FavoriteLocations
import com.weldaza.fma.feature.navigation.interactor.SwitchLocation
import com.weldaza.fma.views.fragments.session.viewmodel.SessionScreenViewModel

internal object SessionScreenDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SessionScreenViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SessionScreenViewModel {
        // All three are resolved unqualified and with no parameters; if any lacks a definition,
        // Koin throws and no view model is created.
        return SessionScreenViewModel(
            scope.get<GetQuickPickerLocations>(GetQuickPickerLocations::class, null, null),
            scope.get<SwitchLocation>(SwitchLocation::class, null, null),
            scope.get<FavoriteLocations>(FavoriteLocations::class, null, null)
        )
    }
}
