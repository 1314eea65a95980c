/*
 * Picks the current gym location by matching the stored gym id against the locations of the
 * configured site. invoke recomputes the choice whenever either source emits, while asSuspending
 * takes a single snapshot of both.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.request.LocationRequest
import com.weldaza.fma.core.domain.repository.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class GetSelectedLocation(
    private val locationRepository: LocationRepository,
    private val credentialsManager: CredentialsManager
) : UseCase<Unit, GymDomain> {

    override fun invoke(params: Unit): Flow<GymDomain> {
        // combine emits nothing until both the id flow and the location flow have produced at
        // least one value.
        val selectedLocationIdFlow = credentialsManager.gymIdFlow
        val locationsFlow = locationRepository.observeLocations(
            LocationRequest(merchantId = AppConfig.getSiteId().toInt())
        )

        // Falls back to the first location when none matches the stored gym id
        return selectedLocationIdFlow.combine(locationsFlow) { selectedLocationId, locations ->
            val selected = selectedLocationId?.toLong()
            // An empty location list makes first() throw NoSuchElementException, which reaches the
            // collector.
            locations.firstOrNull { it.id == selected } ?: locations.first()
        }
    }

    suspend fun asSuspending(): GymDomain {
        val selectedLocationId = credentialsManager.gymId?.toLong()
        // first() suspends until getLocations emits one list, then stops collecting.
        val locations = locationRepository.getLocations(
            LocationRequest(merchantId = AppConfig.getSiteId().toInt())
        ).first()

        return locations.firstOrNull { it.id == selectedLocationId } ?: locations.first()
    }
}
