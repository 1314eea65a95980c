package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.domain.interactor.request.MasterLocationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The master location id of the selected studio's site (0 when the site has none or its settings are not loaded).
 */
class GetMasterLocationId(private val credentialsManager: CredentialsManager) {
    operator fun invoke(request: MasterLocationRequest): Flow<Int> {
        val settings = credentialsManager.locationSettings
        // Ids are compared as strings: siteId 42 matches "42" only, not "042".
        val sameSite = credentialsManager.gymInfo?.getSiteid() == request.siteId.toString()
        // Another site gives 0 even when settings are loaded.
        return flowOf(if (sameSite) settings?.masterLocationId ?: 0 else 0)
    }
}
