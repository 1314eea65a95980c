package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.AccountRepository
import com.weldaza.fma.feature.authentication.AuthFlowController

internal object AuthFlowControllerFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AuthFlowController> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = AuthFlowController(
        _scope.get(AccountRepository::class, null, null)
    )
}
