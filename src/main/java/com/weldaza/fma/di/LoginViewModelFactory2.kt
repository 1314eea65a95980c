package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.LoginCoordinator
import com.weldaza.fma.feature.profile.cleanup.ProfileRepository
import com.weldaza.fma.feature.profile.cleanup.ProfileService

internal object LoginViewModelFactory2 : Function2<i.c.c.m.a, i.c.c.j.a, LoginCoordinator>
    {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = LoginCoordinator(
        _scope.g(ProfileService::class, null, null),
        _scope.g(ProfileRepository::class, null, null)
    )
}
