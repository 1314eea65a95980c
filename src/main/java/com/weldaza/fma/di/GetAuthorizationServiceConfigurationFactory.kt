/*
 * Koin definition function that constructs GetAuthorizationServiceConfiguration from two values.
 * One is the Uri picked by LoginModule's base-URI qualifier, the other is the unqualified
 * ConnectionBuilder, the same type AppAuthFactoryDefinition passes into its AppAuthConfiguration.
 */
package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration

internal object GetAuthorizationServiceConfigurationFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetAuthorizationServiceConfiguration> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = GetAuthorizationServiceConfiguration(
        _scope.get(Uri::class, LoginModule.baseUriQualifier(), null),
        _scope.get(net.openid.appauth.connectivity.ConnectionBuilder::class, null, null)
    )
}
