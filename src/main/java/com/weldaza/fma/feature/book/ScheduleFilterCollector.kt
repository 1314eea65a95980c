package com.weldaza.fma.feature.book

import com.weldaza.fma.model.GymSettings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true when the gym hides the schedule filter or the user is not logged in.
 */
class ScheduleFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val scheduleFilterFlow: ScheduleFilterFlow
) : FlowCollector<GymSettings> {
    /**
     * Login status is read at each emission, so it reflects the state at that moment.
     */
    override suspend fun emit(value: GymSettings) {
        collector.emit(value.hideScheduleFilter || !scheduleFilterFlow.viewModel.getUserLoginStatus.isAuthenticated)
    }
}
