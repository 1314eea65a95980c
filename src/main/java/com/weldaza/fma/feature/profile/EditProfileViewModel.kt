/*
 * Shows the edit-profile form as a stream of ProfileState and routes the user's actions into it.
 * The injected factory gets this view model's form, so each load in GetEditProfileView calls back
 * here with the loaded fields and the studio's required fields. form stores both and combines them
 * with the pending edits and the validating flag. Each Refresh restarts the load through
 * flatMapLatest, while pending edits live apart from the load and so survive it. save reads the
 * stored loaded and required values, so until a load has called form it checks and sends empty
 * ProfileFields against an empty ItemStatus.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetEditProfileView
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.action.ProfileAction
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateClientUseCase
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import com.weldaza.fma.feature.profile.presentation.mapper.toRemoteClientParams
import com.weldaza.fma.shared.domain.ItemStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Edit profile through [GetEditProfileView]: the client's fields merged with the user's pending edits (kept over a
 * reload), checked by [validator] once saving was tried, and saved to the back-end when no rule refuses them.
 */
class EditProfileViewModel(
    private val param: ProfileEditViewParam,
    private val authenticationState: AuthenticationStateInteractor,
    private val profileService: ProfileService,
    private val credentialsManager: CredentialsManager,
    private val updateClient: UpdateClientUseCase,
    private val validator: ProfileValidator,
    editProfileView: (form: (ProfileFields, ItemStatus) -> Flow<ProfileFields>) -> GetEditProfileView
) : ViewModel() {

    /**
     * A bound reference to form is handed over, so the loaded fields reach this instance; form is
     * only called once state is collected, by which time pending and validating below are set up.
     */
    private val getEditProfileView = editProfileView(::form)
    /**
     * Its value is never read. Each increment is a new value that the StateFlow cannot conflate
     * away, so each Refresh restarts the load.
     */
    private val refresh = MutableStateFlow(0)
    /**
     * The user's edits, laid over the loaded fields. They are never cleared here, so a reload
     * keeps them.
     */
    private val pending = MutableStateFlow(ProfileFields())
    /**
     * Set by the first save and never reset in this class, so refused fields stay marked while the
     * user keeps editing.
     */
    private val validating = MutableStateFlow(false)
    /**
     * Written by form on each load and read by save. Both start empty until the first load.
     */
    private var loaded = ProfileFields()
    private var required = ItemStatus()

    /** What the form shows; it is loaded again on [ProfileAction.Refresh]. */
    val state: LiveData<ProfileState> = refresh.flatMapLatest { getEditProfileView(param, account()) }.asLiveData()

    /** True once the user left the form. */
    val dismissed = MutableLiveData(false)

    fun dispatch(action: ProfileAction) {
        // The when is exhaustive over the four actions, so a new ProfileAction subtype must be
        // handled here.
        when (action) {
            is ProfileAction.Update -> pending.value = action.applyTo(pending.value)
            // flatMapLatest cancels the running load and calls getEditProfileView again, which
            // subscribes to account afresh.
            ProfileAction.Refresh -> refresh.value++
            is ProfileAction.Save -> save(action)
            // Nothing in this class sets it back to false.
            ProfileAction.Dismiss -> dismissed.value = true
        }
    }

    fun selectGender(gender: GenderOption?) {
        // A null selection is dropped, leaving the pending gender as it was. The three helpers
        // below follow the same rule.
        gender?.let { dispatch(ProfileAction.Update(GenderFieldUpdate(it))) }
    }

    fun selectReferredBy(referral: ReferralType?) {
        referral?.let { dispatch(ProfileAction.Update(ReferredByFieldUpdate(it))) }
    }

    fun selectCountry(country: Country?) {
        country?.let { dispatch(ProfileAction.Update(CountryFieldUpdate(it))) }
    }

    fun selectState(state: StateProvince?) {
        state?.let { dispatch(ProfileAction.Update(StateFieldUpdate(it))) }
    }

    // The signed-in user's account while signed in, else none.
    private fun account(): Flow<ProfileAccount?> = authenticationState.observeAuthenticationState().map { state ->
        if (state != AuthenticationState.AUTHENTICATED) null else profileService().first().let { user ->
            ProfileAccount(user.firstName(), user.lastName(), credentialsManager.client?.email.orEmpty(), user.avatarUrl())
        }
    }

    // The loaded fields with the pending edits, each refused one marked once saving was tried.
    private fun form(loaded: ProfileFields, required: ItemStatus): Flow<ProfileFields> {
        // Stored for save, which cannot see the values inside the flow.
        this.loaded = loaded
        this.required = required
        // combine emits again when either flow changes, so each edit re-merges the loaded fields.
        // Once validating is true, each emission is marked again.
        return combine(pending, validating) { edits, check ->
            loaded.mergeWithPending(edits).let { if (check) validator.mark(it, required) else it }
        }
    }

    // A refused field fails [action] with an IllegalArgumentException and shows its error; else the fields are sent.
    private fun save(action: ProfileAction.Save) {
        // Set before the coroutine starts, so the form shows its marks even when the check below
        // refuses the save.
        validating.value = true
        viewModelScope.launch {
            // runCatching turns both the failed check and a failing updateClient into an
            // exceptional completion of action.result.
            runCatching {
                // The merge is redone from the current pending edits, not taken from the form's
                // last emission.
                val fields = loaded.mergeWithPending(pending.value)
                // An empty list passes. Otherwise require throws IllegalArgumentException with
                // this message, and updateClient is skipped.
                require(validator.missingFields(fields, required).isEmpty()) { "required fields are empty" }
                updateClient(fields.toRemoteClientParams())
            }.fold({ action.result.complete(Unit) }, { action.result.completeExceptionally(it) })
        }
    }
}
