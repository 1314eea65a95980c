package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.NavState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavStateFactory : Function2<Scope, DefinitionParameters, NavState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = NavState(
        settingsStore = p1.get(),
        dispatcherProvider = p1.get()
    )
}
