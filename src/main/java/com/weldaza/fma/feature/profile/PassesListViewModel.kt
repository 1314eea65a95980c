/*
 * Loads a member's active and inactive passes, joins them into one list, and publishes that list
 * together with a loading flag through LiveData. It also exposes a header state built from gym
 * settings and a deep-link Uri. fetchPasses starts a collection in viewModelScope that posts
 * loading as true when collection starts and as false alongside each joined result.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.f.d.deeplink.DeepLinkFactory
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.profile.domain.action.PassesRequest
import com.weldaza.fma.feature.profile.cleanup.GetActivePassesUseCase
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.feature.profile.cleanup.GetInactivePassesUseCase
import com.weldaza.fma.feature.profile.presentation.BuyServicesTabState
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.mapper.toBuyServicesTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PassesListViewModel(
    private val getActivePasses: GetActivePassesUseCase,
    private val getInactivePasses: GetInactivePassesUseCase,
    private val getGymSettings: GetGymSettings,
    private val deepLinkRepository: DeepLinkFactory,
) : ViewModel() {

    private val passesResource = MutableLiveData<FunctionalResult<List<PassState>>>()
    val passes: LiveData<FunctionalResult<List<PassState>>> = passesResource

    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    private val headerState = MutableLiveData<BuyServicesTabState>()
    val header: LiveData<BuyServicesTabState> = headerState

    fun getDeepLinkUri(): Uri = deepLinkRepository.categoriesUri()

    /**
     * combine emits only after both flows have emitted once, then again whenever either emits,
     * with active passes always placed before inactive ones. Each call launches a separate
     * collection, and the returned Job lets the caller cancel it.
     */
    fun fetchPasses(forceRefresh: Boolean = false): Job {
        return composeWithResult(
            getActivePasses(
                PassesRequest(forceRefresh),
            )
                .onStart {
                    // postValue lets the flag be set from whatever thread the flow starts on.
                    loadingState.postValue(true)
                }
                .combine(
                    getInactivePasses(
                        PassesRequest(forceRefresh)
                    )
                ) { active, inactive -> active + inactive }
        ).onEach { result ->
            loadingState.postValue(false)
            passesResource.postValue(result)
        }.launchIn(viewModelScope)
    }

    fun loadGymSettings() {
        // This runs synchronously, and assigning value directly requires the main thread.
        headerState.value = getGymSettings.execute().toBuyServicesTab()
    }
}
