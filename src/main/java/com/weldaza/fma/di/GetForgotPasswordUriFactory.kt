/*
 * Koin definition function that gives GetForgotPasswordUri the AccountRepository resolved from the
 * scope; it reads nothing from the definition parameters and uses no qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.AccountRepository
import com.weldaza.fma.feature.authentication.GetForgotPasswordUri

internal object GetForgotPasswordUriFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetForgotPasswordUri> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetForgotPasswordUri(
        _scope.get(AccountRepository::class, null, null)
    )
}
