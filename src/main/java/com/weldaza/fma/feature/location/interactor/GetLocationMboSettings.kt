/*
 * Wraps the MBO settings stored in the credentials manager as a use case.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.model.LocationMBOSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetLocationMboSettings(
    private val credentialsManager: CredentialsManager
) : UseCase<Unit, LocationMBOSettings> {

    /**
     * The property is read when invoke runs, not when the flow is collected, and the flow emits
     * only that value.
     */
    override fun invoke(params: Unit): Flow<LocationMBOSettings> =
        flowOf(credentialsManager.locationMboSettings)
}
