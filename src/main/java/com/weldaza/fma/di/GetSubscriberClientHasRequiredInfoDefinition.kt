/*
 * Koin definition that assembles GetSubscriberClientHasRequiredInfo from three scope dependencies:
 * the credentials manager, the client profile interactor and the profile validator.
 * ClientModeLoaderDefinition resolves this interactor in turn, so it sits upstream of that loader.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.cleanup.GetClientProfile
import com.weldaza.fma.feature.profile.presentation.ProfileValidator

internal object GetSubscriberClientHasRequiredInfoDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetSubscriberClientHasRequiredInfo {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetSubscriberClientHasRequiredInfo {
        // Arguments are resolved in constructor order; if any one is unregistered, Koin throws
        // before the interactor is built.
        return GetSubscriberClientHasRequiredInfo(
            scope.get<CredentialsManager>(CredentialsManager::class, null, null),
            scope.get<GetClientProfile>(GetClientProfile::class, null, null),
            scope.get<ProfileValidator>(ProfileValidator::class, null, null)
        )
    }
}
