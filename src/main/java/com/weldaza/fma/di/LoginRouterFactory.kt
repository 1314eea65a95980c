package com.weldaza.fma.di

import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode

internal object LoginRouterFactory : Function2<i.c.c.m.a, i.c.c.j.a, GetAuthTokenForAuthCode> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = GetAuthTokenForAuthCode(
        _scope.g(AppAuthFactory::class, null, null),
        _scope.g(GetAuthClientCredentials::class, null, null)
    )
}
