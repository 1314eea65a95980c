package com.weldaza.fma.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * Takes the requests to register the studio check-in geofences ([ACTION_REGISTER_GEOFENCES]) or to register them again
 * ([ACTION_REGISTER_GEOFENCES_RETRY]) and records each in the log.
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
