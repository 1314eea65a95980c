/*
 * Koin definition function that constructs GetWorldRegions with the AccountSession from the scope;
 * CreateAccountViewModelFactory resolves GetWorldRegions as one of its own dependencies.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions

internal object GetWorldRegionsFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetWorldRegions> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetWorldRegions(
        _scope.get(AccountSession::class, null, null)
    )
}
