package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.GymSettings

/**
 * The selected studio's app settings, as loaded with its engage info (all off when none are loaded).
 */
class GetGymSettings(private val credentialsManager: CredentialsManager) {
    operator fun invoke(): GymSettings = credentialsManager.gymSettings ?: GymSettings()
}
