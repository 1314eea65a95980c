/*
 * Exposes the WAP global settings from GetWapGlobalSettings, wrapped by composeWithResult, as
 * LiveData whose flow is collected in the view model's coroutine context.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings

class GlobalSettingsViewModel(getWapGlobalSettings: GetWapGlobalSettings) :
    ViewModel() {

    val settings = getWapGlobalSettings.execute()
        .composeWithResult()
        .asLiveData(viewModelScope.coroutineContext)

}
