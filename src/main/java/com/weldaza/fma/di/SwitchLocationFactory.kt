/*
 * Builds SwitchLocation from credentialsManager, GetSubscriberClientState and profileHelper
 * resolved from the Koin scope; GetSubscriberClientState is a new instance built by its own
 * factory.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.SwitchLocation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SwitchLocationFactory : Function2<Scope, DefinitionParameters, SwitchLocation> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = SwitchLocation(
        credentialsManager = p1.get(),
        getSubscriberClientState = p1.get(),
        profileHelper = p1.get()
    )
}
