package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.repository.SettingsStore
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Keeps the user's choices made while navigating between studios: the studios starred as favourites.
 */
class NavState(
    private val settingsStore: SettingsStore,
    private val dispatcherProvider: DispatcherProvider
) {
    /** Keeps [location] as a favourite when [starred], else drops it. */
    suspend fun setStarred(location: GymDomain, starred: Boolean) = withContext(dispatcherProvider.ioDispatcher) {
        settingsStore.setFavoriteLocation(location.id, starred)
    }
}
