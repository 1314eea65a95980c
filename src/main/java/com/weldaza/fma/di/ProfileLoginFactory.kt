package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.AccountSession
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions

internal object ProfileLoginFactory : Function2<i.c.c.m.a, i.c.c.j.a, GetWorldRegions> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = GetWorldRegions(
        _scope.g(AccountSession::class, null, null)
    )
}
