package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.Client
import com.weldaza.fma.network.api.request.GetClientRequest
import com.weldaza.fma.network.api.request.awaitRequest

/** Reads the signed-in user's client record at the selected studio again and keeps it in the studio data. */
class GetClientUseCase(private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke(): Client? =
        awaitRequest { listener, errorListener -> GetClientRequest(errorListener, listener, false, false) }
            .getClient().also { credentialsManager.client = it }
}
