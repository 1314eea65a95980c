/*
 * Reads the four date picker arguments back out of a Bundle, the reverse of
 * EditProfileFragmentDirections.getArguments, which writes the same four keys. fromBundle checks
 * each key in turn and throws IllegalArgumentException at the first one it cannot find, so no
 * field ever falls back to a default.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class DatePickerDialogFragmentArgs(
    val minDateEpochSeconds: Long,
    val maxDateEpochSeconds: Long,
    val initialDateEpochSeconds: Long,
    val selectedDateKey: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerDialogFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = DatePickerDialogFragmentArgs::class.java.classLoader
            val __minDateEpochSeconds : Long
            // Only the key's presence is checked, so a stored 0L is accepted as a valid bound.
            if (bundle.containsKey("minDateEpochSeconds")) {
                __minDateEpochSeconds = bundle.getLong("minDateEpochSeconds")
            } else {
                throw IllegalArgumentException("Required argument \"minDateEpochSeconds\" is missing and does not have an android:defaultValue")
            }
            val __maxDateEpochSeconds : Long
            if (bundle.containsKey("maxDateEpochSeconds")) {
                __maxDateEpochSeconds = bundle.getLong("maxDateEpochSeconds")
            } else {
                throw IllegalArgumentException("Required argument \"maxDateEpochSeconds\" is missing and does not have an android:defaultValue")
            }
            val __initialDateEpochSeconds : Long
            if (bundle.containsKey("initialDateEpochSeconds")) {
                __initialDateEpochSeconds = bundle.getLong("initialDateEpochSeconds")
            } else {
                throw IllegalArgumentException("Required argument \"initialDateEpochSeconds\" is missing and does not have an android:defaultValue")
            }
            val __selectedDateKey : String
            if (bundle.containsKey("selectedDateKey")) {
                // getString gives null for an explicit null value and for a key holding a
                // non-String value, and both cases throw here.
                __selectedDateKey = bundle.getString("selectedDateKey") ?:
                        throw IllegalArgumentException("Argument \"selectedDateKey\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"selectedDateKey\" is missing and does not have an android:defaultValue")
            }
            // Argument order must match the property order of min, max, initial, then key; nothing
            // here checks that the initial date lies between min and max.
            return DatePickerDialogFragmentArgs(__minDateEpochSeconds, __maxDateEpochSeconds, __initialDateEpochSeconds, __selectedDateKey)
        }
    }
}
