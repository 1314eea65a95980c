package com.weldaza.fma.core.domain.repository

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.request.LocationRequest
import com.weldaza.fma.shared.domain.LocationSummary
import kotlinx.coroutines.flow.Flow

/**
 * The brand's studios.
 */
interface LocationRepository {
    /** The studios that [request] asks for, once. */
    fun getLocations(request: LocationRequest): Flow<List<GymDomain>>

    /** The studios that [request] asks for. */
    fun observeLocations(request: LocationRequest): Flow<List<GymDomain>>

    /** The app settings of the owner [ownerId]'s locations. */
    fun observeLocationSummaries(ownerId: Int): Flow<LocationSummary>
}
