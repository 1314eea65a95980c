/*
 * Gives the UI the profile schedule visits, lets it cancel a visit, and builds deep links for
 * bookings. fetchVisits collects the use case flow in viewModelScope through VisitsFlow, which is
 * handed this view model so rows can be posted into visits. Errors from the use case flow are
 * posted there as error results. cancel turns the cancel flow into LiveData and reports loading
 * through the caller's callback.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.galrelor.domain.ProgramType
import com.weldaza.fma.f.d.deeplink.DeepLinkFactory
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.profile.domain.usecase.CancelVisit
import com.weldaza.fma.feature.profile.domain.usecase.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.presentation.ProfileScheduleRow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ProfileScheduleViewModel(
  private val getProfileScheduleVisits: GetProfileScheduleVisits,
  private val cancelVisit: CancelVisit,
  private val deepLinkRepository: DeepLinkFactory
) : ViewModel() {
  /**
   * Posted true when a fetch starts and false when its flow completes, whether it ends normally or
   * after a caught error.
   */
  private val loading = MutableLiveData<Boolean>()

  /**
   * Internal and mutable so VisitsCollector can post success rows through the view model;
   * observers use visitsData.
   */
  internal val visits = MutableLiveData<FunctionalResult<List<ProfileScheduleRow>>>()
  val visitsData: LiveData<FunctionalResult<List<ProfileScheduleRow>>> = visits

  /**
   * loadingEvent(true) fires when collection starts and loadingEvent(false) after each composed
   * result. asLiveData starts the cancel flow only once the returned LiveData is observed.
   */
  fun cancel(
    visitEntity: Booking,
    loadingEvent: (isLoading: Boolean) -> Unit
  ): LiveData<FunctionalResult<Boolean>> = cancelVisit(visitEntity)
      .onStart { loadingEvent(true) }
      .composeWithResult()
      .onEach { loadingEvent(false) }
      .asLiveData()

  /**
   * Each call launches a separate collection, and all of them post into the same visits. catch
   * sits before the VisitsFlow wrapper, so only failures from the use case flow become error
   * results.
   */
  fun fetchVisits() {
    getProfileScheduleVisits.execute()
        .onStart { loading.postValue(true) }
        .catch { throwable -> visits.postValue(FunctionalResult.error(throwable)) }
        .let { VisitsFlow(it, this) }
        .onCompletion { loading.postValue(false) }
        .launchIn(viewModelScope)
  }

  /**
   * A waitlist entry links to its bookable class's id. A booked item uses appointmentId: as a
   * class link when programType is CLASS, otherwise as an appointment link.
   */
  fun getVisitUri(item: Booking): Uri {
    return when (item.bookingStatus) {
      is BookingStatus.WaitlistEntry -> deepLinkRepository
          .classUri(item.bookingStatus.bookableClass.id, item.site.id)
      is BookingStatus.Booked -> if (item.programType == ProgramType.CLASS) deepLinkRepository
          .classUri(item.appointmentId, item.site.id) else deepLinkRepository
          .appointmentUri(item.appointmentId, item.site.id)
    }
  }
}
