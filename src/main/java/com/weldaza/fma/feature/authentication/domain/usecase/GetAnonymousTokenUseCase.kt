package com.weldaza.fma.feature.authentication.domain.usecase

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.base.data.remote.network.request.AuthTokenRequest
import com.weldaza.fma.data.remote.AuthRemoteSource
import com.weldaza.fma.feature.login.domain.usecase.toAccessToken

/** A visitor's (anonymous) token from the identity server, through the app's client credentials grant. */
class GetAnonymousTokenUseCase(private val authRemoteSource: AuthRemoteSource, private val scopes: String) {
    suspend operator fun invoke(): AccessToken =
        authRemoteSource.fetchAuthToken(AuthTokenRequest(mapOf("grant_type" to "client_credentials", "scope" to scopes))).toAccessToken()
}
