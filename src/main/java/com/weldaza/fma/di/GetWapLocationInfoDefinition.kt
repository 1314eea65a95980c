/*
 * Koin definition producing GetWapLocationInfo; it mirrors GetSubscriberLocationInfoDefinition,
 * differing only in which interactor wraps the resolved LocationInfoLoader.
 */
package com.weldaza.fma.di

import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.feature.navigation.interactor.GetWapLocationInfo

internal object GetWapLocationInfoDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetWapLocationInfo {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetWapLocationInfo {
        // Resolution throws if no unqualified LocationInfoLoader is registered.
        return GetWapLocationInfo(scope.get<LocationInfoLoader>(LocationInfoLoader::class, null, null))
    }
}
