package com.weldaza.fma.pos

import android.content.Context
import androidx.preference.PreferenceManager
import timber.log.Timber

/**
 * Registers this device for the studio's push notifications under the signed-in user's id. The push service itself
 * (Firebase messaging) can't be had here: the registration is kept in the app's preferences.
 */
object PushHelper {
    const val PUSH_USER = "PushHelper.PUSH_USER"

    /** Registers [userId] (empty when signed out); [prompted] tells that the user has just allowed notifications. */
    @JvmStatic
    fun register(context: Context, userId: String, prompted: Boolean) {
        Timber.d("Push registration for user '%s' (prompted: %s)", userId, prompted)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PUSH_USER, userId).apply()
    }

    @JvmStatic
    fun unregister(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PUSH_USER).apply()
    }

    /** Moves an existing registration to [userId]; nothing happens when the device is not registered. */
    @JvmStatic
    fun updatePushUser(context: Context?, userId: String, prompted: Boolean) {
        context ?: return
        if (PreferenceManager.getDefaultSharedPreferences(context).contains(PUSH_USER)) register(context, userId, prompted)
    }
}
