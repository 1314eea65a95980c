/*
 * Builds FavoriteLocations from the Koin scope, resolving its settings store and dispatcher
 * provider by inferred type; the definition parameters go unused.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.FavoriteLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteLocationsFactory : Function2<Scope, DefinitionParameters, FavoriteLocations> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = FavoriteLocations(
        settingsStore = p1.get(),
        dispatcherProvider = p1.get()
    )
}
