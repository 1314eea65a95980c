/*
 * Works as a suspend lambda given a collector and a throwable, and emits exactly one
 * ProfileErrorState. That state keeps the throwable and takes its texts from the view parameters.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a failure of the profile flow to an error state.
 */
internal class ProfileErrorFlowMapper(
    private val owner: GetEditProfileView,
    private val param: ProfileEditViewParam
) : suspend (FlowCollector<ProfileState>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProfileState>, e: Throwable) {
        collector.emit(
            if (e is NoNetworkException) {
                ProfileState.ProfileErrorState(e, param.noNetworkErrorHeader, param.noNetworkErrorSubHeader)
            } else {
                ProfileState.ProfileErrorState(e, param.genericErrorMessage, "")
            }
        )
    }
}
