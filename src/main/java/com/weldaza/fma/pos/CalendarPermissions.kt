/*
 * Groups static checks and permission names for calendar writing and fine location, so callers can
 * test a grant or build a permission request from one place.
 */
package com.weldaza.fma.pos

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class CalendarPermissions {
    companion object {
        /**
         * Returns true only when WRITE_CALENDAR is granted; READ_CALENDAR is not checked here.
         */
        fun hasCalendarPermission(context: Context): Boolean {
            return (ContextCompat.checkSelfPermission(context, calendarPermission()) ==
                    PackageManager.PERMISSION_GRANTED)
        }

        fun hasLocationPermission(context: Context): Boolean {
            return (ContextCompat.checkSelfPermission(context, locationPermission()) ==
                    PackageManager.PERMISSION_GRANTED)
        }

        fun calendarPermission(): String {
            return Manifest.permission.WRITE_CALENDAR
        }

        fun locationPermission(): String {
            return Manifest.permission.ACCESS_FINE_LOCATION
        }

        /**
         * Lists both the write and read calendar permissions, for a request that asks for both at
         * once.
         */
        fun calendarPermissions(): Array<String> {
            return arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        }
    }
}
