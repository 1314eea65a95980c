package com.weldaza.fma.core.data.remote.service

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.data.remote.EndpointProvider
import com.weldaza.fma.feature.login.domain.usecase.RefreshAccessToken
import sdk.client.domain.auth.token.refresh.TokenRefresher

/** Renews tokens at the identity server's token endpoint ([path] under the back-end), through [refreshAccessToken]. */
class TokenEndpointService(
    private val refreshAccessToken: RefreshAccessToken,
    private val env: EndpointProvider,
    private val path: String
) : TokenRefresher {
    override suspend fun refresh(token: AccessToken): AccessToken = refreshAccessToken(token)
}
