package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
import com.weldaza.fma.feature.navigation.domain.interactor.params.ClientStateParams
import com.weldaza.fma.feature.profile.cleanup.ProfileHelper
import kotlinx.coroutines.flow.Flow

/**
 * Switches to another studio: stores it as the selected one, drops what was loaded for the previous one, then reloads
 * the studio's data and tells where the user stands there (through [GetSubscriberClientState]).
 */
class SwitchLocation(
    private val credentialsManager: CredentialsManager,
    private val getSubscriberClientState: GetSubscriberClientState,
    private val profileHelper: ProfileHelper
) {
    operator fun invoke(location: GymDomain): Flow<ClientStateResult> {
        // The id goes on as a string.
        val gymId = location.id.toString()
        // The old studio is cleared before the new id is set, then the profile helper reset, and
        // only then is the client state checked for the new id.
        credentialsManager.clearGym()
        credentialsManager.gymId = gymId
        profileHelper.reset()
        return getSubscriberClientState(ClientStateParams(gymId))
    }
}
