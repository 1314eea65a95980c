package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.NavigationRouter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationRouterFactory : Function2<Scope, DefinitionParameters, NavigationRouter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = NavigationRouter(
        credentialsManager = p1.get()
    )
}
