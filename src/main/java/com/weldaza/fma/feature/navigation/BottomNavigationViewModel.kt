/*
 * Turns two settings lookups into LiveData: global settings from the flow that execute returns,
 * and gym settings from a single execute call emitted once. Both run in viewModelScope's context.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import kotlinx.coroutines.flow.flow

class BottomNavigationViewModel(
    private val getWapGlobalSettings: GetWapGlobalSettings,
    val getGymSettings: GetGymSettings
) : ViewModel() {

    val globalSettingsLiveData = getWapGlobalSettings.execute().composeWithResult().asLiveData(viewModelScope.coroutineContext)

    /**
     * The flow body runs only when collection starts, not when the ViewModel is built.
     */
    val gymSettingsLiveData = flow {
        emit(getGymSettings.execute())
    }.composeWithResult().asLiveData(viewModelScope.coroutineContext)
}
