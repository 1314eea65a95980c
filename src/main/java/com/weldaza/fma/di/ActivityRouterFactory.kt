/*
 * Builds an ActivityRouter for Koin, taking its ftuStatus dependency from the resolving scope by
 * the constructor parameter's type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.ActivityRouter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivityRouterFactory : Function2<Scope, DefinitionParameters, ActivityRouter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ActivityRouter(
        ftuStatus = p1.get()
    )
}
