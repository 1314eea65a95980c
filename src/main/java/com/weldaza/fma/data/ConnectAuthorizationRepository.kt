package com.weldaza.fma.data

import app.connect.session.auth.LoginSession
import com.weldaza.fma.core.domain.repository.PasswordAuthorizationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A user is signed in while the connect session holds a user's token (see SignInPresenter). */
class ConnectAuthorizationRepository : PasswordAuthorizationRepository {
    override fun isAuthenticated() = LoginSession.isLoggedIn()

    override fun observeAuthenticated(): Flow<Boolean> = flowOf(isAuthenticated())
}
