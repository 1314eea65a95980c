/*
 * Decides which client state to report for a gym, as a flow that emits exactly one result unless a
 * step throws. It first loads engage info for the gym, fetches the subscriber client and loads
 * location info, then checks login status. If the user is authenticated, it reads whether the
 * client has the required info and the gym's settings, and picks among edit profile, create
 * account, a selected client or no client.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
import com.weldaza.fma.feature.navigation.domain.interactor.params.ClientStateParams
import com.weldaza.fma.feature.navigation.domain.interactor.params.GetSubscriberClientParams
import com.weldaza.fma.feature.navigation.domain.interactor.params.WapLocationParams
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSubscriberClientState(
    private val credentialsManager: CredentialsManager,
    private val getLocationInfo: GetSubscriberLocationInfo,
    private val getWapLocation: GetWapLocationInfo,
    private val getGymSettings: GetGymSettings,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSubscriberClient: GetSubscriberClient,
    private val getUserLoginStatus: AuthenticationStateInteractor,
) : UseCase<ClientStateParams, ClientStateResult> {

    override fun invoke(param: ClientStateParams?): Flow<ClientStateResult> = flow {
        if (param == null) throw IllegalArgumentException()
        // These three calls run in order before the login check, so they also happen when the
        // result ends up being LoginRequired.
        getWapLocation(WapLocationParams(param.gymId()))
        val client = getSubscriberClient(GetSubscriberClientParams(true))
        getLocationInfo()
        if (getUserLoginStatus() != AuthenticationState.AUTHENTICATED) {
            emit(ClientStateResult.LoginRequired)
            return@flow
        }

        val requiredClientInfoResult = getSubscriberClientHasRequiredInfo()


        val settings = getGymSettings()
        // Account creation counts as possible when the user is already logged in, even if the gym
        // setting disables it.
        val canCreateAccount = credentialsManager.isLoggedIn || settings.enableCreateAccount

        // The branches are tested in order, so EditProfile wins over the rest; a restricted client
        // with no account still gets EditProfile when editing is allowed and creation is possible.
        if (settings.allowEditProfile && requiredClientInfoResult.isRestricted && canCreateAccount) {
            emit(ClientStateResult.EditProfile)
        } else if (!requiredClientInfoResult.hasAccount) {
            emit(ClientStateResult.CreateAccount)
        } else if (client != null) {
            // A client with a null id is still reported as selected, with an empty string as the
            // id.
            emit(ClientStateResult.ClientSelected(client.id.orEmpty()))
        } else {
            emit(ClientStateResult.NoClient)
        }
    }
}
