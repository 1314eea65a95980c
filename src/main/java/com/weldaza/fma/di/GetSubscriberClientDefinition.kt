/*
 * Koin definition that wraps the scope's SignInPresenter in a new GetSubscriberClient, so this
 * interactor depends on the SignInPresenter definition.
 */
package com.weldaza.fma.di

import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClient

internal object GetSubscriberClientDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetSubscriberClient {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetSubscriberClient {
        // The null qualifier and null parameters select the default, unqualified SignInPresenter
        // binding.
        return GetSubscriberClient(scope.get<SignInPresenter>(SignInPresenter::class, null, null))
    }
}
