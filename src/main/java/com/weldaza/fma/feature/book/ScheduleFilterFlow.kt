package com.weldaza.fma.feature.book

import com.weldaza.fma.model.GymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Whether to hide the schedule filter, from the studio settings that [flow] gives (see [ScheduleFilterCollector]). */
class ScheduleFilterFlow(private val flow: Flow<GymSettings>, val viewModel: BookViewModel) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ScheduleFilterCollector(collector, this))
    }
}
