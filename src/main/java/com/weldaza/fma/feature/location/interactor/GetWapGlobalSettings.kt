package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.shared.domain.LocationSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The brand's WAP global settings that the start-up's check-user answer put into [CredentialsManager], for the selected
 * location; the flow fails while none are loaded.
 */
class GetWapGlobalSettings(private val credentialsManager: CredentialsManager) {

    fun execute(): Flow<LocationSummary> = flow {
        val settings = checkNotNull(credentialsManager.wapGlobalSettings) { "no WAP global settings loaded" }
        emit(settings.toDomain(credentialsManager.locationId))
    }
}
