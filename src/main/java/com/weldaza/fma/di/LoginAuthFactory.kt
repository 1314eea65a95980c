package com.weldaza.fma.di

import com.weldaza.fma.app.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials

internal object LoginAuthFactory : (i.c.c.m.a, i.c.c.j.a) -> GetAuthClientCredentials {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): GetAuthClientCredentials {
        val authHeader = scope.g<EnvironmentManager>(EnvironmentManager::class, null, null)
            .endpoint
            .let { endpoint ->
                endpoint.baseHeader
            }
        val base64Decoder: (String) -> ByteArray = scope.g(Function1::class, base64DecoderKey, null)
        return GetAuthClientCredentials(authHeader, base64Decoder)
    }
}
