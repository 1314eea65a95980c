package com.weldaza.fma.geofence

import android.content.Context
import android.content.Intent

/** Asks for the studio check-in geofences to be registered (through [GeofenceRegistrationReceiver]). */
class GeofenceRepository(private val context: Context) {
    fun registerGeofences() {
        context.sendBroadcast(Intent(GeofenceRegistrationReceiver.ACTION_REGISTER_GEOFENCES).setClass(context, GeofenceRegistrationReceiver::class.java))
    }
}
