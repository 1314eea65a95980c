package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.data.cache.MemoryCache
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ItemStatus
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetCountriesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetStatesUseCase
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileFields
import com.weldaza.fma.model.GymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * The edit profile screen's states for an account: loading first, then signed out, or the client's fields (as [form]
 * turns the loaded ones, under the studio's required fields, into the edited ones) as the form shows them, or the error
 * that stopped the load.
 */
class GetEditProfileView(
    private val gymSettings: GetGymSettings,
    private val getClient: GetClientUseCase,
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val getGenderOptions: GetGenderOptionsUseCase,
    private val getReferralTypes: GetReferralTypesUseCase,
    private val getCountries: GetCountriesUseCase,
    private val getStates: GetStatesUseCase,
    private val getLiabilityWaiver: GetLiabilityWaiverUseCase,
    private val form: (loaded: ProfileFields, required: ItemStatus) -> Flow<ProfileFields> = { loaded, _ -> flowOf(loaded) }
) {
    /** The studio does not let clients edit their profile. */
    class EditNotAllowedException : IllegalStateException("editing not allowed")

    // Loading is emitted before the account is read. Catch comes last, so a failure in either
    // stage becomes the error state instead of reaching the collector.
    operator fun invoke(param: ProfileEditViewParam, account: Flow<ProfileAccount?>): Flow<ProfileState> =
        account.transform(AllowEditProfileFlow(this, param))
            .onStart(ProfileLoadingEmitter())
            .catch(ProfileErrorFlowMapper(this, param))

    fun getGymSettings(): GymSettings = gymSettings()

    /** The form for [account]; a studio that does not allow edits gives the error state. */
    fun profileStateFlow(param: ProfileEditViewParam, allowEditProfile: Boolean, account: ProfileAccount): Flow<ProfileState> =
        if (!allowEditProfile) {
            /**
             * Editing not allowed gives this one error state; nothing is fetched.
             */
            flowOf(ProfileState.ProfileErrorState(EditNotAllowedException(), param.genericErrorMessage, ""))
        } else flow {
            // The steps run one after another: required fields, countries, the client, then the
            // states of the client's country.
            val required = getRequiredFields()
            val countries = getCountries()
            // The client's record holds codes only: the country and its state are named from the back-end's lists.
            val loaded = (getClient()?.toProfileFields() ?: ProfileFields()).let { fields ->
                val country = countries.find { it.code == fields.country.value?.code } ?: return@let fields
                // A state code missing from the country's states keeps the loaded state field.
                val state = fetchStates(country, required).find { it.code == fields.state.value?.code }
                fields.copy(country = FormField.Value(country), state = state?.let { FormField.Value(it) } ?: fields.state)
            }
            // The reference lists are fetched once per load; edits flow through [form] without
            // fetching them again.
            val merged = MergedProfileFlow(
                form(loaded, required), this@GetEditProfileView, param, required,
                countries, getReferralTypes(), getGenderOptions(), account, getLiabilityWaiver().release
            )
            // Every state of the merged flow is emitted here; this flow ends only when that one
            // does.
            merged.collect(this)
        }

    // Each country's states by its code, fetched once: the form asks again on each edit.
    private val states = MemoryCache<String, List<StateProvince>>()

    /** The states of [country], none without a country. */
    suspend fun fetchStates(country: Country?, status: ItemStatus): List<StateProvince> =
        country?.let { states.get(it.code) { getStates(it) } }.orEmpty()
}
