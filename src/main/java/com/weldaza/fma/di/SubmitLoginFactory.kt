/*
 * Creates SubmitLogin with only a TokenEndpointSource resolved from the scope by type; resolution
 * throws if that type has no binding.
 */
package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.TokenEndpointSource
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin

internal object SubmitLoginFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SubmitLogin {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SubmitLogin{
        val tokenEndpointSource: TokenEndpointSource = scope.get(TokenEndpointSource::class, null, null)
        return SubmitLogin(tokenEndpointSource)
    }
}
