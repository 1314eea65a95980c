package com.weldaza.fma.data.auth

import com.weldaza.fma.core.domain.repository.PasswordAuthorizationRepository
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A user is signed in while the sign-in token store holds a token.
 */
class StoredTokenAuthorization(private val tokenStore: TokenStore) : PasswordAuthorizationRepository {
    override fun isAuthenticated(): Boolean = tokenStore.loadToken() != null

    override fun observeAuthenticated(): Flow<Boolean> = tokenStore.observeToken().map { it != null }
}
