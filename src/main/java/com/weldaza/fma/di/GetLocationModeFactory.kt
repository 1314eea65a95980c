/*
 * Builds a GetLocationMode interactor, resolving its credentialsManager from the Koin scope each
 * time a new instance is requested.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLocationModeFactory : Function2<Scope, DefinitionParameters, GetLocationMode> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetLocationMode(
        credentialsManager = p1.get()
    )
}
