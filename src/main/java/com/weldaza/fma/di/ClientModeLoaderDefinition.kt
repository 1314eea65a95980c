/*
 * Koin definition that builds a ClientModeLoader whose second constructor argument is the
 * GetSubscriberClientHasRequiredInfo interactor resolved from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.checkout.ClientModeLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo

internal object ClientModeLoaderDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ClientModeLoader {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ClientModeLoader {
        // The first argument is a literal null, so only the interactor comes from Koin; resolution
        // throws if that interactor has no definition.
        return ClientModeLoader(
            null,
            scope.get<GetSubscriberClientHasRequiredInfo>(
                GetSubscriberClientHasRequiredInfo::class, null, null
            )
        )
    }
}
