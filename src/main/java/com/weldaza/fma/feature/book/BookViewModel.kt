/*
 * Backs the Book screen with LiveData for the subscriber tab list, a loading flag, whether the
 * schedule filter is hidden, and the location mode. Tab loads go through launchSubscriberTabs,
 * which both getSubscriberTabs() and setForceRefresh use. Each new load cancels the previous job
 * and writes its results into subscriberTabsState, which every returned tab LiveData mirrors.
 * loadingState goes true when a load starts and false when its first result arrives. The filter
 * and location LiveData are each built from a fresh flow on every call.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.weldaza.fma.core.domain.TabItem
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.book.subscribertabs.GetSubscriberTabs
import com.weldaza.fma.feature.book.sorting.TabsQuery
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.model.GymSettings

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class BookViewModel(
    private val getSubscriberTabs: GetSubscriberTabs,
    internal val getLocationMode: GetLocationMode,
    internal val getGymSettings: GetGymSettings,
    internal val getUserLoginStatus: AuthenticationStateInteractor
) : ViewModel() {

    /**
     * Starts as a success holding an empty list, so observers get a value before any load
     * finishes; afterwards it holds only the latest result.
     */
    internal val subscriberTabsState = MutableStateFlow<FunctionalResult<List<TabItem>>>(FunctionalResult.success(listOf()))
    internal val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Kept so that a newer query can cancel the load still running; null until the first launch.
     */
    private var subscriberTabsJob: Job? = null

    private val loading: LiveData<Boolean> = loadingState

    fun setForceRefresh(forceRefresh: Boolean) {
        launchSubscriberTabs(TabsQuery(refresh = forceRefresh))
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * The catch sits after ScheduleFilterFlow, so an exception from reading gym settings or from
     * that mapping ends the flow with a single false.
     */
    fun getScheduleFilterSetting() : LiveData<Boolean> {
        return flow<GymSettings> {
            emit(getGymSettings.execute())
        }.let {
            ScheduleFilterFlow(it, this)
        }.catch {
            emit(false)
        }.asLiveData(viewModelScope.coroutineContext)

    }

    fun getSubscriberTabs(): LiveData<FunctionalResult<List<TabItem>>> {
        // Every call starts a new load and cancels the previous one, but the returned LiveData all
        // read the same StateFlow.
        launchSubscriberTabs(TabsQuery())
        return subscriberTabsState.asLiveData(viewModelScope.coroutineContext)
    }

    fun isSingleLocation() : LiveData<Boolean> {
        return flow {
            emit(getLocationMode().first())
        }.map {
             it.isAllowed()
        }.asLiveData(viewModelScope.coroutineContext)
    }

    private fun launchSubscriberTabs(query: TabsQuery) {
        // Cancelling first keeps an older query's results from overwriting a newer one's, for
        // example when a forced refresh starts while the first load is still running.
        subscriberTabsJob?.cancel()
        subscriberTabsJob = getSubscriberTabs(query)
            .composeWithResult()
            .onEach {
                // Setting value needs the main thread, which launchIn(viewModelScope) provides for
                // this collection.
                loadingState.value = false
                subscriberTabsState.value = it
            }
            .onStart {
                // Runs before upstream collection starts, so loading stays true until the first
                // result reaches onEach.
                loadingState.value = true
                emit(FunctionalResult.success(listOf()))
            }
            .launchIn(viewModelScope)
    }
}
