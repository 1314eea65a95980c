package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.ProfileScheduleRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Hands each list of [source] to [viewModel]'s visits through [VisitsCollector]. */
class VisitsFlow(
    private val source: Flow<List<ProfileScheduleRow>>,
    val viewModel: ProfileScheduleViewModel
) : Flow<Unit> {
    /**
     * Each collect collects [source] anew; nothing is shared between collectors, so each gets its
     * own load.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(VisitsCollector(collector, this))
    }
}
