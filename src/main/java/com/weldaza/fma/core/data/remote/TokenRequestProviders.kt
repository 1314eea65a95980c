package com.weldaza.fma.core.data.remote

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.feature.authentication.domain.usecase.GetAnonymousTokenUseCase
import com.weldaza.fma.feature.login.domain.usecase.RefreshAccessToken
import okhttp3.HttpUrl
import sdk.client.auth.oauth.token.session.manager.param.TokenRequestProvider

/** A new visitor's token for the requests under [baseUrl]. */
class AnonymousTokenRequestProvider(
    override val baseUrl: HttpUrl,
    private val getAnonymousToken: GetAnonymousTokenUseCase
) : TokenRequestProvider {
    override suspend fun requestToken(current: AccessToken?): AccessToken = getAnonymousToken()
}

/** The signed-in user's token renewed through its refresh token, for the requests under [baseUrl]. */
class AuthenticatedTokenRequestProvider(
    override val baseUrl: HttpUrl,
    private val refreshAccessToken: RefreshAccessToken
) : TokenRequestProvider {
    override suspend fun requestToken(current: AccessToken?): AccessToken =
        refreshAccessToken(checkNotNull(current) { "No token to renew" })
}
