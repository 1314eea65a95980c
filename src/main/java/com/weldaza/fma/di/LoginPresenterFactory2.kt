package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.SessionStore
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.LoginCoordinator
import com.weldaza.fma.feature.login.domain.interactor.LoginEntry
import com.weldaza.fma.feature.login.domain.interactor.LoginModelFactory

internal object LoginPresenterFactory2 : Function2<i.c.c.m.a, i.c.c.j.a, LoginEntry> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = LoginEntry(
        _scope.g(LoginModelFactory::class, null, null),
        _scope.g(GetAuthTokenForAuthCode::class, null, null),
        _scope.g(g.e.a.b.a.b.a.b.a::class, NetworkModule.clientQualifier(), null),
        _scope.g(LoginCoordinator::class, null, null),
        _scope.g(SessionStore::class, null, null)
    )
}
