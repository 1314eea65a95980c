/*
 * Koin definition function that builds GetAuthorizationRequest from two interactors and two
 * qualified values resolved from the scope.
 */
package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration

internal object GetAuthorizationRequestFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetAuthorizationRequest> {
    /**
     * Uri and String are general types, so the redirect URI and the auth scopes are looked up
     * under the qualifiers from LoginModule. Without those qualifiers, the lookups would target
     * the unqualified definitions of Uri and String instead.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetAuthorizationRequest(
        _scope.get(GetAuthorizationServiceConfiguration::class, null, null),
        _scope.get(GetAuthClientCredentials::class, null, null),
        _scope.get(Uri::class, LoginModule.redirectUriQualifier(), null),
        _scope.get(String::class, LoginModule.authScopesQualifier(), null)
    )
}
