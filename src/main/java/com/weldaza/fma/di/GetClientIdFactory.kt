/*
 * Builds a GetClientId interactor whose credentialsManager Koin resolves by type from the scope
 * each time a new instance is requested.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetClientId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetClientIdFactory : Function2<Scope, DefinitionParameters, GetClientId> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetClientId(
        credentialsManager = p1.get()
    )
}
