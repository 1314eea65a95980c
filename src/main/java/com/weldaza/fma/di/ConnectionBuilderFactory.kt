/*
 * Exposes the AppAuth ConnectionBuilder returned by provideConnectionBuilder as a Koin definition,
 * without taking anything from the scope.
 */
package com.weldaza.fma.di

internal object ConnectionBuilderFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> net.openid.appauth.connectivity.ConnectionBuilder {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): net.openid.appauth.connectivity.ConnectionBuilder = provideConnectionBuilder()

}
