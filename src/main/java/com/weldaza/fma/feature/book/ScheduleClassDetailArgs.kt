/*
 * Carries the class instance id, site id and enrollment flag that a class detail destination is
 * opened with, and restores them from a Bundle. The two ids are required, and fromBundle throws
 * IllegalArgumentException when either is absent. isEnrollment defaults to false, both in the
 * constructor and when its key is missing.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle

import androidx.navigation.NavArgs

data class ScheduleClassDetailArgs(
    val classInstanceId: Long,
    val siteId: Long,
    val isEnrollment: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleClassDetailArgs {
            bundle.classLoader = ScheduleClassDetailArgs::class.java.classLoader
            val __classInstanceId : Long
            // The key check matters because getLong returns 0 for an absent key, which would
            // otherwise pass silently as an id.
            if (bundle.containsKey("classInstanceId")) {
                __classInstanceId = bundle.getLong("classInstanceId")
            } else {
                throw IllegalArgumentException("Required argument \"classInstanceId\" is missing and does not have an android:defaultValue")
            }
            val __siteId : Long
            if (bundle.containsKey("siteId")) {
                __siteId = bundle.getLong("siteId")
            } else {
                throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
            }
            val __isEnrollment : Boolean
            // An absent key and a key holding false give the same result here.
            if (bundle.containsKey("isEnrollment")) {
                __isEnrollment = bundle.getBoolean("isEnrollment")
            } else {
              __isEnrollment = false
            }
            return ScheduleClassDetailArgs(__classInstanceId, __siteId, __isEnrollment)
        }
    }
}
