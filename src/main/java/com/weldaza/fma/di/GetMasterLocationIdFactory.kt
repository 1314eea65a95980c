/*
 * Builds a GetMasterLocationId interactor whose credentialsManager comes from the Koin scope, so
 * it shares whatever lifetime that dependency is registered with.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMasterLocationId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMasterLocationIdFactory : Function2<Scope, DefinitionParameters, GetMasterLocationId> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetMasterLocationId(
        credentialsManager = p1.get()
    )
}
