package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.AccountRepository
import com.weldaza.fma.feature.authentication.AuthFlowController

internal object AuthenticationGatewayFactory : Function2<i.c.c.m.a, i.c.c.j.a, AuthFlowController> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = AuthFlowController(
        _scope.g(AccountRepository::class, null, null)
    )
}
