package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.AuthActivityViewModel
import com.weldaza.fma.feature.authentication.domain.validation.AuthConfig
import com.weldaza.fma.feature.authentication.domain.validation.AuthTokenProvider
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.PasswordRulesMapper
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions

internal object AuthenticationFlowFactory : Function2<i.c.c.m.a, i.c.c.j.a, AuthActivityViewModel> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = AuthActivityViewModel(
        _scope.g(AuthConfig::class, null, null),
        _scope.g(AuthTokenProvider::class, null, null),
        _scope.g(EmailValidationMapper::class, null, null),
        _scope.g(PasswordRulesMapper::class, null, null),
        _scope.g(GetWorldRegions::class, null, null)
    )
}
