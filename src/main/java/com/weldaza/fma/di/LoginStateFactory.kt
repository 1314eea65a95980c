package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.TokenEndpointSource
import com.weldaza.fma.feature.login.domain.interactor.LoginPresenter

internal object LoginStateFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LoginPresenter {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LoginPresenter{
        val tokenEndpointSource: TokenEndpointSource = scope.get(TokenEndpointSource::class, null, null)
        return LoginPresenter(tokenEndpointSource)
    }
}
