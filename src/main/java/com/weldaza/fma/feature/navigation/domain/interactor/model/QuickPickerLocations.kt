package com.weldaza.fma.feature.navigation.domain.interactor.model

import com.weldaza.fma.core.domain.GymDomain

/**
 * What the quick studio picker shows: the selected studio, the other studios (favourites first), and whether the
 * list was cut, so that a row opens the full studio choice.
 */
class QuickPickerLocations(
    private val selectedLocation: GymDomain,
    private val locations: List<GymDomain>,
    private val hasOtherLocations: Boolean
) {
    fun selectedLocation(): GymDomain = selectedLocation

    fun locations(): List<GymDomain> = locations

    fun hasOtherLocations(): Boolean = hasOtherLocations
}
