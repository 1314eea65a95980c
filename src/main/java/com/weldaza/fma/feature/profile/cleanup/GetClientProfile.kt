package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.profile.domain.interactor.params.ClientProfileParams
import com.weldaza.fma.model.Client

/**
 * The profile of the user's client at the selected studio, as validated last (null when there is no client).
 */
class GetClientProfile(private val credentialsManager: CredentialsManager) {
    /**
     * Reads the client that the credentials manager holds; no request is made to the back-end.
     */
    operator fun invoke(params: ClientProfileParams?): Client? = credentialsManager.client
}
