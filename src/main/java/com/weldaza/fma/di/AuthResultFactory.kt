package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration

internal object AuthResultFactory : Function2<i.c.c.m.a, i.c.c.j.a, GetAuthorizationRequest> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = GetAuthorizationRequest(
        _scope.g(GetAuthorizationServiceConfiguration::class, null, null),
        _scope.g(GetAuthClientCredentials::class, null, null),
        _scope.g(Uri::class, LoginModule.redirectUriQualifier(), null),
        _scope.g(String::class, LoginModule.authScopesQualifier(), null)
    )
}
