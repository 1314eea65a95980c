package com.weldaza.fma.feature.profile.domain.preferences

import android.content.Context
import android.content.SharedPreferences

/** The profile screens' preferences (the ones that ProfileHelper drops when another studio is chosen). */
class ProfilePreferencesProvider(private val context: Context) {
    fun preferences(): SharedPreferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
}
