/*
 * Works as a suspend lambda that takes a collector and an optional account, chooses one inner flow
 * and relays it to that collector. Gym settings are read only when an account is present, so a
 * logged-out call does no settings lookup.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

/**
 * Emits the logged-out state when there is no account, otherwise the profile states
 * built with the gym's edit permission.
 */
class AllowEditProfileFlow(
    private val owner: GetEditProfileView,
    private val param: ProfileEditViewParam
) : suspend (FlowCollector<ProfileState>, ProfileAccount?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProfileState>, account: ProfileAccount?) {
        val flow: Flow<ProfileState> = if (account == null) {
            flowOf(ProfileState.ProfileLoggedOutState)
        } else {
            owner.getGymSettings().allowEditProfile.let { allowEditProfile ->
                owner.profileStateFlow(param, allowEditProfile, account)
            }
        }
        // Collecting here suspends the call until the chosen flow completes, and each of its
        // states goes straight to the caller's collector.
        flow.collect(collector)
    }
}
