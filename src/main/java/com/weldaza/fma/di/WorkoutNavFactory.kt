/*
 * Builds a WorkoutRouter whose settingsStore is resolved by type from the Koin scope;
 * navigationModule registers it as a factory.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.WorkoutRouter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkoutNavFactory : Function2<Scope, DefinitionParameters, WorkoutRouter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = WorkoutRouter(
        settingsStore = p1.get()
    )
}
