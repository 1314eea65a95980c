package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.feature.navigation.domain.interactor.model.QuickPickerLocations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The quick picker's studios: each list of [locations] turned by [QuickPickerMapCollector] into what the picker shows.
 */
class QuickPickerLocationsFlow(
    private val locations: Flow<List<GymDomain>>,
    internal val useCase: GetQuickPickerLocations
) : Flow<QuickPickerLocations> {
    override suspend fun collect(collector: FlowCollector<QuickPickerLocations>) =
        locations.collect(QuickPickerMapCollector(collector, this))
}
