/*
 * Builds a GetLocations interactor backed by a locationRepository that Koin resolves by type from
 * the scope passed in as p1.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLocationsFactory : Function2<Scope, DefinitionParameters, GetLocations> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetLocations(
        locationRepository = p1.get()
    )
}
