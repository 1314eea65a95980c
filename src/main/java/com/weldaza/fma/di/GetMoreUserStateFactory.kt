/*
 * Assembles GetMoreUserState from gym settings, login status, user information and client id
 * interactors resolved from the Koin scope; getClientId comes from a factory definition, so each
 * build gets a new one.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMoreUserStateFactory : Function2<Scope, DefinitionParameters, GetMoreUserState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetMoreUserState(
        getGymSettings = p1.get(),
        getUserLoginStatus = p1.get(),
        getUserInformation = p1.get(),
        getClientId = p1.get()
    )
}
