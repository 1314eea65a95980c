/*
 * Builds a location query from the configured site id, an optional cap on results and the caller's
 * filters, and returns the repository's flow of gyms for it.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.repository.LocationRepository
import com.weldaza.fma.core.domain.request.LocationRequest
import com.weldaza.fma.feature.navigation.domain.interactor.params.LocationsParams
import kotlinx.coroutines.flow.Flow

class GetLocations(private val locationRepository: LocationRepository) :
    UseCase<LocationsParams, List<GymDomain>> {

    override fun invoke(param: LocationsParams?): Flow<List<GymDomain>> {
        // A null params object is rejected at once, before the config or repository is touched.
        if (param == null) throw IllegalArgumentException()
        val siteId = AppConfig.getSiteId().toInt()
        // A null count means no cap, so Int.MAX_VALUE is passed as the limit; a count of 5 is
        // passed as 5.
        val maxLocations = param.count() ?: Int.MAX_VALUE
        return locationRepository.getLocations(
            LocationRequest(
                siteId,
                maxLocations,
                param.filters()
            )
        )
    }

}
