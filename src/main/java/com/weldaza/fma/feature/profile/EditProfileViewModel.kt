package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.feature.profile.domain.action.ProfileAction
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateClientUseCase
import com.weldaza.fma.feature.profile.presentation.ErrorType
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileFields
import com.weldaza.fma.feature.profile.presentation.mapper.toRemoteClientParams
import com.weldaza.fma.shared.domain.ItemStatus
import kotlinx.coroutines.launch

/**
 * Edit profile: loads the client's fields and the studio's required ones, keeps the user's pending edits (also over a
 * reload), and saves them to the back-end when no required field is empty.
 */
class EditProfileViewModel(
    private val authenticationState: AuthenticationStateInteractor,
    private val getGymSettings: GetGymSettings,
    private val getClient: GetClientUseCase,
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val updateClient: UpdateClientUseCase,
    private val validator: ErrorType
) : ViewModel() {

    /** What the form shows. */
    sealed class EditProfileState {
        object Loading : EditProfileState()
        object LoggedOut : EditProfileState()
        object NotAllowed : EditProfileState()
        object Failed : EditProfileState()
        object Saved : EditProfileState()
        object Dismissed : EditProfileState()
        /** The fields with the user's edits; [errors] names the empty required fields once saving was tried. */
        data class Form(val fields: ProfileFields, val required: ItemStatus, val errors: List<String>) : EditProfileState()
    }

    private val mutableState = MutableLiveData<EditProfileState>(EditProfileState.Loading)
    val state: LiveData<EditProfileState> = mutableState

    private var loaded = ProfileFields()
    private var pending = ProfileFields()
    private var required = ItemStatus()
    private var validating = false

    init {
        dispatch(ProfileAction.Refresh)
    }

    fun dispatch(action: ProfileAction) {
        when (action) {
            is ProfileAction.Update -> {
                pending = action.applyTo(pending)
                showForm()
            }
            ProfileAction.Refresh -> load()
            is ProfileAction.Save -> save(action)
            ProfileAction.Dismiss -> mutableState.value = EditProfileState.Dismissed
        }
    }

    private fun load() {
        viewModelScope.launch {
            mutableState.value = when {
                !authenticationState.isAuthenticated -> EditProfileState.LoggedOut
                !getGymSettings().allowEditProfile -> EditProfileState.NotAllowed
                else -> runCatching {
                    required = getRequiredFields()
                    loaded = getClient()?.toProfileFields() ?: ProfileFields()
                }.fold({ null }, { EditProfileState.Failed })
            } ?: form()
        }
    }

    private fun save(action: ProfileAction.Save) {
        val fields = loaded.mergeWithPending(pending)
        validating = true
        if (validator.missingFields(fields, required).isNotEmpty()) {
            showForm()
            action.result.completeExceptionally(IllegalStateException("required fields are empty"))
            return
        }
        viewModelScope.launch {
            runCatching { updateClient(fields.toRemoteClientParams()) }.fold({
                loaded = it.toProfileFields()
                pending = ProfileFields()
                mutableState.value = EditProfileState.Saved
                action.result.complete(Unit)
            }, {
                mutableState.value = EditProfileState.Failed
                action.result.completeExceptionally(it)
            })
        }
    }

    private fun form(): EditProfileState {
        val fields = loaded.mergeWithPending(pending)
        return EditProfileState.Form(fields, required, if (validating) validator.missingFields(fields, required) else emptyList())
    }

    private fun showForm() {
        mutableState.value = form()
    }
}
