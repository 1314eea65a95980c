package com.weldaza.fma.data.repository

import app.connect.session.auth.LoginSession
import com.weldaza.fma.core.domain.repository.PasswordAuthorizationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Sign-in state from the connect session: signed in while it holds a user's token.
 */
class ConnectAuthorizationRepository : PasswordAuthorizationRepository {
    override fun isAuthenticated(): Boolean = LoginSession.isLoggedIn()

    override fun observeAuthenticated(): Flow<Boolean> = flowOf(isAuthenticated())
}
