package com.weldaza.fma.core.domain.repository

import kotlinx.coroutines.flow.Flow

/** Whether a user is signed in with a password. */
interface PasswordAuthorizationRepository {
    fun isAuthenticated(): Boolean

    fun observeAuthenticated(): Flow<Boolean>
}
