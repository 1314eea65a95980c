package com.weldaza.fma.di

import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.LoginState

internal object LoginStateFactory2 : Function2<i.c.c.m.a, i.c.c.j.a, LoginState> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = LoginState(
        _scope.g(GetAuthorizationRequest::class, null, null),
        _scope.g(CustomTabsLauncher::class, null, null)
    )
}
