package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.repository.SettingsStore
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Keeps the studios that the user starred as favourites.
 */
class FavoriteLocations(
    private val settingsStore: SettingsStore,
    private val dispatcherProvider: DispatcherProvider
) {
    /** Keeps [location] as a favourite when [starred], else drops it. */
    suspend fun setStarred(location: GymDomain, starred: Boolean) = withContext(dispatcherProvider.ioDispatcher) {
        // Runs on the IO dispatcher, so callers may be on the main thread. Keyed by location id
        // only.
        settingsStore.setFavoriteLocation(location.id, starred)
    }
}
