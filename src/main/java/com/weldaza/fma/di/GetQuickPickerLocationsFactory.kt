/*
 * Builds GetQuickPickerLocations from the selected location, the location list and a favorite
 * location id store, each resolved by type from the Koin scope; getLocations is itself a factory
 * definition whose locationRepository is resolved in turn.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetQuickPickerLocationsFactory : Function2<Scope, DefinitionParameters, GetQuickPickerLocations> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetQuickPickerLocations(
        getSelectedLocation = p1.get(),
        getLocations = p1.get(),
        favoriteLocationIdRepository = p1.get()
    )
}
