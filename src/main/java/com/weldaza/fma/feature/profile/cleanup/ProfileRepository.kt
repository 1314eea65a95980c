package com.weldaza.fma.feature.profile.cleanup

import app.connect.session.auth.LoginSession
import com.galrelor.domain.Token
import com.galrelor.domain.User
import com.weldaza.fma.core.model.UserItem
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.authentication.domain.validation.CurrentUserProvider
import com.weldaza.fma.feature.navigation.domain.interactor.params.SubscriberClientParams
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClient

/**
 * Hands the stored sign-in to the connect session (its token and user) and to the studio data (the user id, the session
 * token and the user's client record at the selected studio).
 */
class ProfileRepository(
    private val tokenStore: TokenStore,
    private val currentUser: CurrentUserProvider,
    private val credentialsManager: CredentialsManager,
    private val getSubscriberClient: GetSubscriberClient
) {
    fun storeSession() {
        val token = tokenStore.loadToken() ?: return
        val userId = currentUser(Unit)?.id?.toIntOrNull()
        LoginSession.setToken(Token(token.accessToken.orEmpty(), token.tokenType ?: "Bearer", userId))
        credentialsManager.setUserId(userId ?: 0)
        credentialsManager.setToken(token.accessToken)
    }

    /** Loads the user's client record at the selected studio as start-up does; start-up goes on without it when it fails. */
    suspend fun storeClient() {
        runCatching { getSubscriberClient(SubscriberClientParams(false)) }
    }

    fun storeUser(user: UserItem) {
        val payload = currentUser(Unit) ?: return
        LoginSession.setUser(User(payload.id?.toIntOrNull() ?: 0, payload.userName, user.firstName(), user.lastName()))
    }
}
