/*
 * Builds GetAuthClientCredentials from the current environment's base header and a Base64 decoder
 * function looked up by qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.shared.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials

internal object GetAuthClientCredentialsFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetAuthClientCredentials {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetAuthClientCredentials {
        // Only baseHeader is read from the current endpoint, and the let block simply returns it.
        val authHeader = scope.get<EnvironmentManager>(EnvironmentManager::class, null, null)
            .endpoint
            .let { endpoint ->
                endpoint.baseHeader
            }
        // The decoder is looked up by the raw Function1 type, so base64DecoderKey is what tells
        // this binding apart from any other Function1 in the scope.
        val base64Decoder: (String) -> ByteArray = scope.get(Function1::class, base64DecoderKey, null)
        return GetAuthClientCredentials(authHeader, base64Decoder)
    }
}
