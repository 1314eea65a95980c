/*
 * Runs one third-party login at a time and exposes its progress as LiveData for a screen to
 * observe. logIn wraps the provider and the activity-result hooks in a parameter. startCollecting
 * launches the interactor's flow in viewModelScope only when no collection is running. createFlow
 * copies each emitted state into mutableState and turns a thrown error into an Error state. When
 * the flow finishes, it resets the state to Idle and clears collectionJob so the next logIn can
 * start.
 */
package com.weldaza.fma.feature.login

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.fma.feature.login.domain.interactor.LaunchThirdPartyAuth
import com.weldaza.fma.feature.login.params.LaunchThirdPartyAuthParam
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class ThirdPartyAuthViewModel constructor(
    private val startThirdPartyLogIn: LaunchThirdPartyAuth
) : ViewModel() {

    private var collectionJob: Job? = null

    private val mutableState = MutableLiveData<ThirdPartyAuthState>()
    val state: LiveData<ThirdPartyAuthState>
        get() = mutableState

    private fun createFlow(param: LaunchThirdPartyAuthParam): Flow<ThirdPartyAuthState> {
        return startThirdPartyLogIn(param)
            .onEach {
                mutableState.value = it
            }
            .catch {
                mutableState.value = ThirdPartyAuthState.Error(it)
            }
            .onCompletion {
                mutableState.value = ThirdPartyAuthState.Idle
                collectionJob = null
            }
    }

    private fun startCollecting(param: LaunchThirdPartyAuthParam) {
        // A logIn call made while a job is still running is ignored, and its parameter is dropped.
        if (collectionJob == null) {
            collectionJob = createFlow(param)
                .launchIn(viewModelScope)
        }
    }

    fun logIn(
        openIdProvider: OpenIdProvider,
        activityResultCaller: ActivityResultCaller,
        activityResultRegistry: ActivityResultRegistry
    ) = startCollecting(
        LaunchThirdPartyAuth.createParam(
            openIdProvider,
            activityResultCaller,
            activityResultRegistry
        )
    )

}
