/*
 * Koin definition function that assembles LaunchThirdPartyAuth from five dependencies resolved by
 * class from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.NetworkMonitor
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.LaunchThirdPartyAuth
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationResponse

internal object LaunchThirdPartyAuthFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LaunchThirdPartyAuth> {
    /**
     * Arguments are passed positionally in constructor order. Each lookup is unqualified, so every
     * one of the five types needs a default definition reachable from this scope. If one is
     * missing, building LaunchThirdPartyAuth throws instead of yielding a partially wired object.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = LaunchThirdPartyAuth(
        _scope.get(GetAuthorizationResponse::class, null, null),
        _scope.get(GetAuthTokenForAuthCode::class, null, null),
        _scope.get(TokenStore::class, null, null),
        _scope.get(StoreLegacyInfo::class, null, null),
        _scope.get(NetworkMonitor::class, null, null)
    )
}
