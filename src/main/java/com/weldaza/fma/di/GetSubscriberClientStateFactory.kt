/*
 * Builds GetSubscriberClientState from credentials, location, gym settings, subscriber client and
 * login status dependencies, all resolved from the Koin scope. Resolution nests:
 * SwitchLocationFactory asks for this type, so building a SwitchLocation also runs this factory
 * and every lookup below.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSubscriberClientStateFactory : Function2<Scope, DefinitionParameters, GetSubscriberClientState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetSubscriberClientState(
        credentialsManager = p1.get(),
        getLocationInfo = p1.get(),
        getWapLocation = p1.get(),
        getGymSettings = p1.get(),
        getSubscriberClientHasRequiredInfo = p1.get(),
        getSubscriberClient = p1.get(),
        getUserLoginStatus = p1.get()
    )
}
