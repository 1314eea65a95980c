/*
 * Turns each location list into a QuickPickerLocations value: the selected location is removed,
 * favorite flags are set from stored ids, favorites are sorted first, and the result is emitted.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.feature.navigation.domain.interactor.model.QuickPickerLocations

import kotlinx.coroutines.flow.FlowCollector

class QuickPickerMapCollector(
    private val collector: FlowCollector<QuickPickerLocations>,
    private val outer: QuickPickerLocationsFlow
) : FlowCollector<List<GymDomain>> {
    override suspend fun emit(value: List<GymDomain>) {
        // Both lookups run on every emit, not once per collection.
        val selectedLocation = outer.useCase.getSelectedLocation.asSuspending()
        val favoriteIds = outer.useCase.favoriteLocationIdRepository.getFavoriteLocationIds()
        // sortedWith is stable, keeping incoming order within each group; exactly 30 other
        // locations still sets the flag.
        val filteredList = value.filterNot { location ->
            location.id == selectedLocation.id
        }.map { location ->
            location.copy(isFavorite = favoriteIds.contains(location.id))
        }.sortedWith(FavoritesFirstComparator())

        // At most 30 other locations are passed on; the flag tells whether that limit was reached.
        collector.emit(QuickPickerLocations(
            selectedLocation.copy(isFavorite = favoriteIds.contains(selectedLocation.id)),
            filteredList.take(30),
            filteredList.size >= 30
        ))
    }
}
