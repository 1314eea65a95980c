package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainNavFactory : Function2<Scope, DefinitionParameters, GetMoreTabItems> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetMoreTabItems(
        getGymSettings = p1.get(),
        profileSettings = p1.get(),
        navigationRouter = p1.get(),
        activityNavigator = p1.get(),
        authenticationStateInteractor = p1.get(),
        tabNavigator = p1.get()
    )
}
