/*
 * Stores the FtuStatus flag in SharedPreferences through a property delegate that the preference
 * factory builds.
 */
package com.weldaza.fma.ftu.prefs

import android.content.SharedPreferences
import com.weldaza.fma.ftu.api.FtuStatus
import com.weldaza.fma.feature.common.preference.factory.DefaultPreferenceFactory
import com.weldaza.fma.feature.common.preference.factory.PreferenceFactory

class FtuPreferences(
    sharedPreferences: SharedPreferences,
    preferenceFactory: PreferenceFactory = DefaultPreferenceFactory
) : FtuStatus {
    /**
     * The factory gets the preferences, the key "isScheduleFtuShown" and a false default; it
     * decides how reads and writes reach storage.
     */
    private val scheduleFtuShownProperty = preferenceFactory.create(sharedPreferences, "isScheduleFtuShown", false)
    private val profileFtuShownProperty = preferenceFactory.create(sharedPreferences, "isProfileFtuShown", false)

    /**
     * Reads and writes are forwarded to that delegate.
     */
    override var isScheduleFtuShown: Boolean by scheduleFtuShownProperty
}
