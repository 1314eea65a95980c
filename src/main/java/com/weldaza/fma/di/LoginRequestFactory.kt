package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.domain.interactor.LoginPresenter
import com.weldaza.fma.feature.login.domain.interactor.LoginRouter
import com.weldaza.fma.feature.login.domain.interactor.LoginUseCase

internal object LoginRequestFactory : (i.c.c.m.a, i.c.c.j.a) -> LoginRouter {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): LoginRouter {
        val useCase: LoginUseCase = scope.g(LoginUseCase::class, null, null)
        val locationSource: GetSelectedLocationSubscriberId = scope.g(GetSelectedLocationSubscriberId::class, null, null)
        val presenter: LoginPresenter = scope.g(LoginPresenter::class, null, null)
        return LoginRouter(useCase, locationSource, presenter)
    }
}
