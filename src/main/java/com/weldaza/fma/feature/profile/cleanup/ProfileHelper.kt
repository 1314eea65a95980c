package com.weldaza.fma.feature.profile.cleanup

import android.content.Context

/**
 * Keeps the profile screens' per-studio preferences; they are dropped when another studio is chosen.
 */
class ProfileHelper(context: Context) {
    private val preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE)

    fun reset() = preferences.edit().clear().apply()
}
