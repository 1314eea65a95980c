package com.weldaza.fma.core.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Whether a user is signed in with a password, now and as it changes.
 */
interface PasswordAuthorizationRepository {
    fun isAuthenticated(): Boolean

    fun observeAuthenticated(): Flow<Boolean>
}
