package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import sdk.client.domain.location.LocationSource

/** The SDK's location source: the selected studio and the app's location settings. */
class LocationProvider(
    val getSelectedLocation: GetSelectedLocation,
    val getLocationsForApp: GetLocationsForApp
) : LocationSource
