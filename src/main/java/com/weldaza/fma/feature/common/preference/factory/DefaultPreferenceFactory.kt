/*
 * Each property made here holds no value of its own: every read calls getBoolean with the default,
 * and every write edits the preferences.
 */
package com.weldaza.fma.feature.common.preference.factory

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Reads and writes each property straight from and to its [SharedPreferences] key. */
object DefaultPreferenceFactory : PreferenceFactory {
    override fun create(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean) =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>) = sharedPreferences.getBoolean(key, defaultValue)

            // apply() updates memory at once and writes to disk in the background, so the next
            // read already sees the value.
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
                sharedPreferences.edit().putBoolean(key, value).apply()
        }
}
