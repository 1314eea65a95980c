package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The location mode of the app: whether the brand has a single studio, so that screens need not name it.
 */
class GetLocationMode(private val credentialsManager: CredentialsManager) {

    /**
     * The gyms are counted once, at the call; the flow emits that one mode and ends. Zero gyms
     * also give isAllowed true.
     */
    operator fun invoke(): Flow<LocationMode> = flowOf(LocationMode(credentialsManager.gyms.size))

    /** The mode for a brand with [studioCount] studios. */
    class LocationMode(private val studioCount: Int) {
        /** True when the app runs for one studio only. */
        fun isAllowed(): Boolean = studioCount <= 1
    }
}
