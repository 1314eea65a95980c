package com.weldaza.fma.di

import org.koin.android.ext.koin.androidContext
import com.weldaza.fma.network.AppAuthFactory

internal object ResourceProviderFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppAuthFactory> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = AppAuthFactory(
        // application Context held by the scope
        _scope.androidContext()
    )
}
