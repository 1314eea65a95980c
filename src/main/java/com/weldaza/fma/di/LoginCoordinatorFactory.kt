package com.weldaza.fma.di

import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.feature.login.domain.interactor.LoginModelFactory
import com.weldaza.fma.feature.login.domain.interactor.LoginState

internal object LoginCoordinatorFactory : Function2<i.c.c.m.a, i.c.c.j.a, LoginModelFactory> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = LoginModelFactory(
        _scope.g(LoginState::class, null, null),
        _scope.g(AppAuthFactory::class, null, null)
    )
}
