package com.weldaza.fma.di

import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.domain.interactor.LoginEntry

internal object LoginEntryFactory : Function2<i.c.c.m.a, i.c.c.j.a, ThirdPartyAuthViewModel> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = ThirdPartyAuthViewModel(
        _scope.g(LoginEntry::class, null, null)
    )
}
