package com.weldaza.fma.feature.common.preference.factory

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

/** Makes properties that are kept in [SharedPreferences] under a key. */
interface PreferenceFactory {
    fun create(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean): ReadWriteProperty<Any, Boolean>
}
