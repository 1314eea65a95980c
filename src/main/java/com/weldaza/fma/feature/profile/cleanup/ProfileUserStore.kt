package com.weldaza.fma.feature.profile.cleanup

import app.connect.session.auth.LoginSession
import com.weldaza.fma.data.CredentialsManager

/** Forgets the signed-in user's session and client, as when the sign-in can no longer be renewed. */
class ProfileUserStore(private val credentialsManager: CredentialsManager) {
    operator fun invoke() {
        LoginSession.setToken(null)
        LoginSession.setUser(null)
        credentialsManager.setClient(null)
        credentialsManager.setUserId(0)
    }
}
