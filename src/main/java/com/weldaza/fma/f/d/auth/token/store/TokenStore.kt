package com.weldaza.fma.f.d.auth.token.store

import authkit.android.client.core.domain.token.store.api.AccessTokenStore
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface TokenStore : AccessTokenStore {
    /**
     * Retrieve a flow that will produce any token changes
     * @returns flow
     */
    fun observeToken(): Flow<AccessToken?>
}
