package com.weldaza.fma.di

import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.LoginState

internal object LoginStateFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LoginState> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = LoginState(
        _scope.get(GetAuthorizationRequest::class, null, null),
        _scope.get(CustomTabsLauncher::class, null, null)
    )
}
