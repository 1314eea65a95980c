package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.domain.interactor.LoginPresenter
import com.weldaza.fma.feature.login.domain.interactor.LoginRouter
import com.weldaza.fma.feature.login.domain.interactor.LoginUseCase

internal object LoginRouterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LoginRouter {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LoginRouter {
        val useCase: LoginUseCase = scope.get(LoginUseCase::class, null, null)
        val locationSource: GetSelectedLocationSubscriberId = scope.get(GetSelectedLocationSubscriberId::class, null, null)
        val presenter: LoginPresenter = scope.get(LoginPresenter::class, null, null)
        return LoginRouter(useCase, locationSource, presenter)
    }
}
