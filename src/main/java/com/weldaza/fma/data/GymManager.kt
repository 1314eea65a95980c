package com.weldaza.fma.data

import android.content.Context
import java.util.TimeZone

/** The selected studio's time zone, as the schedule screens ask it; the app keeps no studio zone, so it is the device's. */
class GymManager private constructor() {
    fun getTimeZoneId(): String = TimeZone.getDefault().id

    companion object {
        @JvmStatic
        fun getInstance(context: Context): GymManager = GymManager()
    }
}
