package com.weldaza.fma.feature.login.domain.usecase

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.domain.RefreshTokenModel
import com.weldaza.fma.base.data.remote.network.request.AuthTokenRequest
import com.weldaza.fma.core.data.remote.model.TokenModel
import com.weldaza.fma.data.remote.AuthRemoteSource
import com.weldaza.fma.mapping.toParams

/** Renews a signed-in user's token pair through its refresh token at the identity server; a refusal throws. */
class RefreshAccessToken(private val authRemoteSource: AuthRemoteSource, private val scopes: String) {
    suspend operator fun invoke(token: AccessToken): AccessToken {
        val refreshToken = checkNotNull(token.refreshToken) { "The token has no refresh token" }
        return authRemoteSource.fetchAuthToken(AuthTokenRequest(RefreshTokenModel(refreshToken, scopes).toParams())).toAccessToken()
    }
}

/** The token as the token store keeps it. */
fun TokenModel.toAccessToken() = AccessToken(accessToken, expiresIn, refreshToken, scope, tokenType)
