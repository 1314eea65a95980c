/*
 * Checks whether a client may proceed: it fetches the profile, has the validator judge it, and
 * pairs that verdict with a flag from the credentials manager in a ClientStatus.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStatus
import com.weldaza.fma.feature.profile.cleanup.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.params.ClientProfileParams
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFields

class GetSubscriberClientHasRequiredInfo(
    private val credentialsManager: CredentialsManager,
    private val getClientProfile: GetClientProfile,
    private val validator: ProfileValidator
) : SuspendUseCase<ClientProfileParams, ClientStatus> {
    override suspend operator fun invoke(params: ClientProfileParams?): ClientStatus {
        val clientProfile = getClientProfile.invoke(params)
        val validationResults = validator.validate(clientProfile)
        val valid = validationResults.status == ProfileFields.Status.VALID
        // Without stored credentials the flag defaults to true; only when credentials exist does
        // isVerified decide it.
        val hasCredit = if (credentialsManager.hasCredentials()) {
            credentialsManager.isVerified()
        } else true

        // The credential flag is the first argument and profile validity the second.
        return ClientStatus(hasCredit, valid)
    }
}
