/*
 * A Koin definition that builds GetAuthTokenForAuthCode from the scope's AppAuthFactory and
 * GetAuthClientCredentials, both looked up by class with no qualifier and no parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode

internal object GetAuthTokenForAuthCodeFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetAuthTokenForAuthCode> {
    /**
     * Koin's get throws if either class has no unqualified binding, so both must be registered
     * before this runs.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetAuthTokenForAuthCode(
        _scope.get(AppAuthFactory::class, null, null),
        _scope.get(GetAuthClientCredentials::class, null, null)
    )
}
