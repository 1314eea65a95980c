package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RouterFactory : Function2<Scope, DefinitionParameters, GetSubscriberClientState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetSubscriberClientState(
        credentialsManager = p1.get(),
        subscriberLocationInfo = p1.get(),
        wapLocationInfo = p1.get(),
        getGymSettings = p1.get(),
        subscriberClientHasRequiredInfo = p1.get(),
        subscriberClient = p1.get(),
        authenticationStateInteractor = p1.get()
    )
}
