package com.weldaza.fma.core.domain.repository

import android.content.Context

/**
 * The user's app settings kept in preferences: the ids of the studios starred as favourites.
 */
class SettingsStore(context: Context) {
    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getFavoriteLocationIds(): Set<Long> =
        preferences.getStringSet(KEY_FAVORITES, emptySet()).orEmpty().map { it.toLong() }.toSet()

    /** Keeps the studio [id] as a favourite, or drops it. */
    fun setFavoriteLocation(id: Long, favorite: Boolean) {
        val ids = getFavoriteLocationIds().let { if (favorite) it + id else it - id }
        preferences.edit().putStringSet(KEY_FAVORITES, ids.map { it.toString() }.toSet()).apply()
    }

    private companion object {
        const val PREFS = "settings"
        const val KEY_FAVORITES = "favoriteLocationIds"
    }
}
