package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.profile.cleanup.ProfileHelper

/**
 * Resets what the app keeps for the studio when another studio is chosen.
 */
class LocationPickerViewModel(private val profileHelper: ProfileHelper) : ViewModel() {
    /**
     * The same profile helper reset that SwitchLocation makes.
     */
    fun clearProfilePreferences() = profileHelper.reset()
}
