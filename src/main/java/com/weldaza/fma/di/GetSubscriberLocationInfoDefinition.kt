/*
 * Koin definition producing GetSubscriberLocationInfo around the scope's LocationInfoLoader;
 * GetWapLocationInfoDefinition resolves the same unqualified loader type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo

internal object GetSubscriberLocationInfoDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetSubscriberLocationInfo {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetSubscriberLocationInfo {
        // A missing LocationInfoLoader definition makes this lookup throw.
        return GetSubscriberLocationInfo(scope.get<LocationInfoLoader>(LocationInfoLoader::class, null, null))
    }
}
