package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.Client
import com.weldaza.fma.network.api.request.UpdateClientRequest
import com.weldaza.fma.network.api.request.awaitRequest

/** Stores the profile fields (back-end names) in the user's client record and keeps the answer in the studio data. */
class UpdateClientUseCase(private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke(fields: Map<String, String>): Client {
        val clientId = checkNotNull(credentialsManager.client?.id) { "no client at this studio" }
        return awaitRequest { listener, errorListener -> UpdateClientRequest(clientId, fields, listener, errorListener) }
            .also { credentialsManager.client = it }
    }
}
