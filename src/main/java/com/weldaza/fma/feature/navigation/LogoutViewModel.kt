package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.connect.session.auth.LoginSession
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.f.d.auth.token.store.TokenStore

/**
 * Signs the user out: forgets the stored sign-in token, the connect session and the user's client.
 */
class LogoutViewModel(
    private val tokenStore: TokenStore,
    private val credentialsManager: CredentialsManager
) : ViewModel() {

    private val signedOut = MutableLiveData<Boolean>()

    /** Becomes true once a sign-out is complete. */
    val loggedOut: LiveData<Boolean> = signedOut

    /** Clears the sign-in, then runs [onLoggedOut]. */
    fun logout(onLoggedOut: () -> Unit) {
        tokenStore.saveToken(null)
        LoginSession.setToken(null)
        LoginSession.setUser(null)
        credentialsManager.setClient(null)
        credentialsManager.setUserId(0)
        onLoggedOut()
    }

    /** Tells the observers that the sign-out is complete. */
    fun completeLogout() {
        signedOut.value = true
    }
}
