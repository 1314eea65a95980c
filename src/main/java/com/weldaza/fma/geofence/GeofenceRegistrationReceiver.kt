package com.weldaza.fma.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * Re-registers the studio check-in geofences when asked to ([ACTION_REGISTER_GEOFENCES_RETRY]). The device's geofencing
 * service can't be had here: this stand-in records the request in the log.
 */
class GeofenceRegistrationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_REGISTER_GEOFENCES_RETRY) Timber.d("Re-registering geofences")
        if (intent.action == ACTION_REGISTER_GEOFENCES) Timber.d("Registering geofences")
    }

    companion object {
        const val ACTION_REGISTER_GEOFENCES_RETRY = "com.weldaza.fma.geofence.ACTION_REGISTER_GEOFENCES_RETRY"
        const val ACTION_REGISTER_GEOFENCES = "com.weldaza.fma.geofence.ACTION_REGISTER_GEOFENCES"
    }
}
