package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.ActivityNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivityNavFactory : Function2<Scope, DefinitionParameters, ActivityNavigator> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ActivityNavigator(
        credentialsManager = p1.get()
    )
}
