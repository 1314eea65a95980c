package com.weldaza.fma.core.domain.repository

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.request.LocationRequest
import kotlinx.coroutines.flow.Flow

/**
 * The brand's studios.
 */
interface LocationRepository {
    /** The studios that [request] asks for, once. */
    fun getLocations(request: LocationRequest): Flow<List<GymDomain>>

    /** The studios that [request] asks for. */
    fun observeLocations(request: LocationRequest): Flow<List<GymDomain>>
}
