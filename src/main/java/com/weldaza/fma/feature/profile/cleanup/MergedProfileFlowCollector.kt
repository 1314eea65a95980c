/*
 * Maps each incoming fields value to a presentation state and emits it downstream. It first looks
 * up state options for that value's country, so the options follow any change of country.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import com.weldaza.fma.shared.domain.LiabilityReleaseDomain
import kotlinx.coroutines.flow.FlowCollector

class MergedProfileFlowCollector(
    private val downstream: FlowCollector<ProfileState>,
    private val parent: MergedProfileFlow
) : FlowCollector<ProfileFields> {

    override suspend fun emit(value: ProfileFields) {
        // This suspending lookup runs once per emission, so any exception it throws ends the
        // collection.
        val stateOptions = parent.owner.fetchStates(value.country.value, parent.status)
        val state = value.toPresentation(
            parent.param,
            parent.status,
            parent.genders,
            parent.referralTypes,
            parent.countries,
            stateOptions,
            parent.account,
            parent.liability ?: LiabilityReleaseDomain(false, false, "")
        )

        downstream.emit(state)
    }
}
