package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration

internal object AuthRedirectFactory : Function2<i.c.c.m.a, i.c.c.j.a, GetAuthorizationServiceConfiguration> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = GetAuthorizationServiceConfiguration(
        _scope.g(Uri::class, LoginModule.baseUriQualifier(), null),
        _scope.g(net.openid.appauth.u.a::class, null, null)
    )
}
