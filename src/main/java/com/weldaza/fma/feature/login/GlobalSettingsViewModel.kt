package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.location.interactor.GetLocationsForApp

class GlobalSettingsViewModel(getWapGlobalSettings: GetLocationsForApp) :
    ViewModel() {

    val settings = getWapGlobalSettings.invoke()
        .composeWithResult()
        .asLiveData(viewModelScope.coroutineContext)

}
