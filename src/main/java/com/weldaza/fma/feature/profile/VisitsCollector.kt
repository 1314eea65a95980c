package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.profile.presentation.ProfileScheduleRow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts each emitted list of visits as a success result, then emits [Unit] downstream.
 */
class VisitsCollector(
  private val collector: FlowCollector<Unit>,
  private val visitsFlow: VisitsFlow
) : FlowCollector<List<ProfileScheduleRow>> {
  /**
   * postValue works off the main thread, but quick successive posts may coalesce so observers see
   * only the latest list.
   */
  override suspend fun emit(value: List<ProfileScheduleRow>) {
    visitsFlow.viewModel.visits.postValue(FunctionalResult.success(value))
    collector.emit(Unit)
  }
}
