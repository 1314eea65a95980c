package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import kotlinx.coroutines.flow.flow

class BottomNavigationViewModel(
    private val getWapGlobalSettings: GetLocationsForApp,
    val getGymSettings: GetGymSettings
) : ViewModel() {

    val globalSettingsLiveData = composeWithResult(getWapGlobalSettings.execute()).asLiveData(viewModelScope.coroutineContext)

    val gymSettingsLiveData = composeWithResult(flow {
        emit(getGymSettings.execute())
    }).asLiveData(viewModelScope.coroutineContext)
}
