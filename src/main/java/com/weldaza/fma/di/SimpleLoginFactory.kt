package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.LoginUseCase

internal object SimpleLoginFactory : Function2<i.c.c.m.a, i.c.c.j.a, LoginUseCase> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = LoginUseCase(
        
    )
}
