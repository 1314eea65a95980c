package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ItemStatus
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetCountriesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetStatesUseCase
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileFields
import com.weldaza.fma.model.GymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * The edit profile screen's states for an account: loading first, then signed out, or the client's fields (merged with
 * the [pending] edits) as the form shows them, or the error that stopped the load.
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
    private val pending: Flow<ProfileFields> = flowOf(ProfileFields())
) {
    operator fun invoke(param: ProfileEditViewParam, account: Flow<ProfileAccount?>): Flow<ProfileState> =
        account.transform(AllowEditProfileFlow(this, param))
            .onStart(ProfileLoadingEmitter())
            .catch(ProfileErrorFlowMapper(this, param))

    fun getGymSettings(): GymSettings = gymSettings()

    /** The form for [account]; a studio that does not allow edits gives the error state. */
    fun profileStateFlow(param: ProfileEditViewParam, allowEditProfile: Boolean, account: ProfileAccount): Flow<ProfileState> =
        if (!allowEditProfile) {
            flowOf(ProfileState.ProfileErrorState(IllegalStateException("editing not allowed"), param.genericErrorMessage, ""))
        } else flow {
            val loaded = getClient()?.toProfileFields() ?: ProfileFields()
            val merged = MergedProfileFlow(
                pending.map { loaded.mergeWithPending(it) }, this@GetEditProfileView, param, getRequiredFields(),
                getCountries(), getReferralTypes(), getGenderOptions(), account, getLiabilityWaiver().release
            )
            merged.collect(this)
        }

    /** The states of [country], none without a country. */
    suspend fun fetchStates(country: Country?, status: ItemStatus): List<ClientVisitDomain> =
        country?.let { getStates(it) }.orEmpty()
}
