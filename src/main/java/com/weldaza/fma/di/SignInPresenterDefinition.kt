/*
 * Koin definition that builds SignInPresenter from the scope's CredentialsManager, the same
 * dependency GetSubscriberClientHasRequiredInfoDefinition resolves.
 */
package com.weldaza.fma.di

import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.data.CredentialsManager

internal object SignInPresenterDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SignInPresenter {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SignInPresenter {
        // The second constructor argument is always a literal null here.
        return SignInPresenter(scope.get<CredentialsManager>(CredentialsManager::class, null, null), null)
    }
}
