/*
 * Builds the Profile tab's state on each load. When the user is authenticated, it takes the first
 * user that ProfileService emits and pairs it with the client record CredentialsManager already
 * holds. Nothing here fetches that record, so a client not loaded earlier leaves client null and
 * the email empty.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.presentation.ProfileDetailsPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import com.weldaza.fma.model.Client
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/** The Profile tab: signed out, or the signed-in user with the client record at the selected studio. */
class ProfileViewModel(
    private val authenticationState: AuthenticationStateInteractor,
    private val profileService: ProfileService,
    private val credentialsManager: CredentialsManager
) : ViewModel() {

    /** What the tab shows. */
    sealed class ProfileState {
        object SignedOut : ProfileState()
        class SignedIn(val details: ProfileDetailsPresentation, val account: ProfileAccount, val client: Client?) : ProfileState()
    }

    private val mutableState = MutableLiveData<ProfileState>()
    val state: LiveData<ProfileState> = mutableState

    /** Reads the sign-in state and the user again. */
    fun load() {
        viewModelScope.launch {
            val user = if (authenticationState.isAuthenticated) {
                // catch swallows a failed request, and firstOrNull then yields null, so a network
                // error shows the tab as signed out instead of failing.
                profileService().catch { }.firstOrNull()
            } else null
            // Set from viewModelScope on the main thread; each later load replaces the whole
            // state.
            mutableState.value = if (user == null) ProfileState.SignedOut else {
                val client = credentialsManager.client
                ProfileState.SignedIn(
                    user.toPresentation(),
                    ProfileAccount(user.firstName(), user.lastName(), client?.email.orEmpty(), user.avatarUrl()),
                    client
                )
            }
        }
    }
}
