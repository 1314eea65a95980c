/*
 * Constructs GetOpenIdAuthIntent from an authorization-request interactor and a Custom Tabs
 * launcher, both resolved by type from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent

internal object GetOpenIdAuthIntentFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetOpenIdAuthIntent> {
    /**
     * Arguments are resolved in constructor order, the authorization request first and the
     * launcher second.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetOpenIdAuthIntent(
        _scope.get(GetAuthorizationRequest::class, null, null),
        _scope.get(CustomTabsLauncher::class, null, null)
    )
}
