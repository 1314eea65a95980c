package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the initial state before the profile is loaded.
 */
internal class ProfileLoadingEmitter : suspend (FlowCollector<ProfileState>) -> Unit {

    /**
     * Emits one initial state per call and returns.
     */
    override suspend fun invoke(collector: FlowCollector<ProfileState>) {
        collector.emit(ProfileState.ProfileInitialState)
    }
}
