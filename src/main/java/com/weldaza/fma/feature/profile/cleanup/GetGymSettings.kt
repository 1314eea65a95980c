package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.GymSettings

/**
 * The selected studio's settings, as the start-up loaded them into [CredentialsManager]; throws while none are loaded.
 */
class GetGymSettings(private val credentialsManager: CredentialsManager) {

    operator fun invoke(): GymSettings =
        checkNotNull(credentialsManager.gymSettings) { "no studio settings loaded" }

    fun execute(): GymSettings = invoke()
}
