package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import kotlinx.coroutines.flow.FlowCollector

class MergedProfileFlowCollector(
    private val downstream: FlowCollector<ProfileState>,
    private val parent: MergedProfileFlow
) : FlowCollector<ProfileFields> {

    override suspend fun emit(value: ProfileFields) {
        val config = parent.owner.fetchStates(value.country.value, parent.status)
        val state = value.toPresentation(
            parent.param,
            parent.status,
            parent.countries,
            parent.cities,
            parent.genders,
            config,
            parent.account,
            parent.liability
        )

        downstream.emit(state)
    }
}
