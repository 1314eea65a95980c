/*
 * Streams location summaries owned by the current app identifier from the location repository.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.core.domain.repository.LocationRepository
import com.weldaza.fma.shared.domain.LocationSummary
import com.weldaza.fma.shared.domain.providers.OwnerIdProvider
import kotlinx.coroutines.flow.Flow

class GetLocationsForApp(
    private val locationRepository: LocationRepository,
    private val getAppIdentifier: OwnerIdProvider
) : ActionHandler<Unit, Flow<LocationSummary>> {
    /**
     * The provider is called once per invoke, so the returned flow stays tied to the identifier
     * read at that moment.
     */
    override fun invoke(params: Unit): Flow<LocationSummary> =
        locationRepository.observeLocationSummaries(getAppIdentifier())
}
