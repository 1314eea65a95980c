package com.weldaza.fma.f.d.auth.token.store

import authkit.android.client.core.domain.token.store.api.AccessTokenStore
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import sdk.client.auth.oauth.token.session.manager.param.TokenStorage

/**
 * Both storage interfaces are routed to loadToken and saveToken, so implementers provide only
 * those plus observeToken.
 */
interface TokenStore : AccessTokenStore, TokenStorage {
    override fun load(): AccessToken? = loadToken()

    override fun save(token: AccessToken?) = saveToken(token)

    /**
     * Retrieve a flow that will produce any token changes
     * @returns flow
     */
    fun observeToken(): Flow<AccessToken?>
}
