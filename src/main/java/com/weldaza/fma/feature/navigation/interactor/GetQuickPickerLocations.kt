/*
 * Builds the quick picker's location stream: it requests the configured site's locations sorted by
 * name, state and country, and wraps them with this use case in QuickPickerLocationsFlow, letting
 * QuickPickerMapCollector read the two internal fields.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.LocationSortField
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.repository.SettingsStore
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.domain.interactor.model.QuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.params.LocationsParams

import kotlinx.coroutines.flow.Flow

class GetQuickPickerLocations(
    internal val getSelectedLocation: GetSelectedLocation,
    private val getLocations: GetLocations,
    internal val favoriteLocationIdRepository: SettingsStore
) : UseCase<Unit, QuickPickerLocations> {
    override operator fun invoke(params: Unit): Flow<QuickPickerLocations> {
        // Integer.parseInt throws NumberFormatException for a non-numeric site id, failing invoke
        // before any flow is built.
        val locationsParams =
            LocationsParams(Integer.parseInt(AppConfig.getSiteId()), Int.MAX_VALUE, listOf(
                Pair(LocationSortField.NAME, true),
                Pair(LocationSortField.STATE, true),
                Pair(LocationSortField.COUNTRY, true)
            ))

        val locations = getLocations(locationsParams)

        return QuickPickerLocationsFlow(locations, this)
    }
}
