/*
 * A Koin definition that builds GetAuthorizationResponse, passing GetOpenIdAuthIntent first and
 * AppAuthFactory second, the reverse of the order GetAuthTokenForAuthCodeFactory uses for its
 * AppAuthFactory.
 */
package com.weldaza.fma.di

import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationResponse
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent

internal object GetAuthorizationResponseFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetAuthorizationResponse> {
    /**
     * Both lookups are unqualified and take no parameters; a missing binding makes Koin throw
     * here.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetAuthorizationResponse(
        _scope.get(GetOpenIdAuthIntent::class, null, null),
        _scope.get(AppAuthFactory::class, null, null)
    )
}
