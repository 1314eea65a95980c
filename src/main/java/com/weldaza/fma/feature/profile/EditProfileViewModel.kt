package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.Client2
import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ProfileSettings
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.feature.profile.domain.action.ProfileAction
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetCountriesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetStatesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateClientUseCase
import com.weldaza.fma.feature.profile.presentation.ErrorType
import com.weldaza.fma.feature.profile.presentation.FormField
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
    private val validator: ErrorType,
    private val getGenderOptions: GetGenderOptionsUseCase,
    private val getReferralTypes: GetReferralTypesUseCase,
    private val getCountries: GetCountriesUseCase,
    private val getStates: GetStatesUseCase
) : ViewModel() {

    /** What the form shows. */
    sealed class EditProfileState {
        object Loading : EditProfileState()
        object LoggedOut : EditProfileState()
        object NotAllowed : EditProfileState()
        object Failed : EditProfileState()
        object Saved : EditProfileState()
        object Dismissed : EditProfileState()
        /** The fields with the user's edits; [errors] holds each refused field's error once saving was tried. */
        data class Form(val fields: ProfileFields, val required: ItemStatus, val errors: Map<String, ErrorType.ValidationError>) : EditProfileState()
    }

    private val mutableState = MutableLiveData<EditProfileState>(EditProfileState.Loading)
    val state: LiveData<EditProfileState> = mutableState

    /** The suggestions of the form's pickers: genders, referral types, countries and the chosen country's states. */
    val genders = MutableLiveData<List<ProfileSettings>>(emptyList())
    val referralTypes = MutableLiveData<List<Client2>>(emptyList())
    val countries = MutableLiveData<List<Country>>(emptyList())
    val states = MutableLiveData<List<ClientVisitDomain>>(emptyList())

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
                    loadOptions()
                }.fold({ null }, { EditProfileState.Failed })
            } ?: form()
        }
    }

    fun selectProfileSettings(gender: ProfileSettings?) {
        gender?.let { dispatch(ProfileAction.Update(ItemFieldUpdate(it))) }
    }

    fun selectClient(referral: Client2?) {
        referral?.let { dispatch(ProfileAction.Update(ProfileAuthFieldUpdate(it))) }
    }

    fun selectCountry(country: Country?) {
        country ?: return
        dispatch(ProfileAction.Update(ProfileEntityUpdate(country)))
        viewModelScope.launch { states.value = runCatching { getStates(country) }.getOrDefault(emptyList()) }
    }

    fun selectClientVisit(state: ClientVisitDomain?) {
        state?.let { dispatch(ProfileAction.Update(WFieldUpdate(it))) }
    }

    // Loads the pickers' suggestions and names the loaded country and state by them; a list that fails to load stays empty.
    private suspend fun loadOptions() {
        genders.value = runCatching { getGenderOptions() }.getOrDefault(emptyList())
        referralTypes.value = runCatching { getReferralTypes() }.getOrDefault(emptyList())
        countries.value = runCatching { getCountries() }.getOrDefault(emptyList())
        val country = loaded.country.value?.let { code -> countries.value.orEmpty().find { it.code == code.code } } ?: return
        states.value = runCatching { getStates(country) }.getOrDefault(emptyList())
        val state = loaded.state.value?.let { code -> states.value.orEmpty().find { it.code == code.code } }
        loaded = loaded.copy(country = FormField.Value(country), state = state?.let { FormField.Value(it) } ?: loaded.state)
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
        return EditProfileState.Form(fields, required, if (validating) validator.errors(fields, required) else emptyMap())
    }

    private fun showForm() {
        mutableState.value = form()
    }
}
