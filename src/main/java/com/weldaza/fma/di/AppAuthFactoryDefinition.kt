/*
 * Builds an AppAuthFactory for Koin from the scope's application Context and an
 * AppAuthConfiguration.
 */
package com.weldaza.fma.di

import org.koin.android.ext.koin.androidContext
import com.weldaza.fma.network.AppAuthFactory
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder

internal object AppAuthFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppAuthFactory> {
    /**
     * The ConnectionBuilder is looked up by class with no qualifier, so a matching definition must
     * be registered, or Koin throws when this factory runs.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = AppAuthFactory(
        // application Context held by the scope
        _scope.androidContext(),
        AppAuthConfiguration.Builder().setConnectionBuilder(_scope.get(ConnectionBuilder::class, null, null)).build()
    )
}
