/*
 * Provides the OAuth scope list as one space-separated string, the form a scope parameter takes.
 */
package com.weldaza.fma.di

internal object ScopesFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> String {
    override  fun invoke(scope: org.koin.core.scope.Scope,
                         parameters: org.koin.core.parameter.DefinitionParameters): String {
        // Adding or removing a scope means editing this literal.
        return "openid profile email offline_access Mindbody.Api.Public.v5 Mindbody.Api.Connect Mindbody.Api.Rest Mindbody.Api.Payments Mindbody.Identity.UserGateway"
    }
}
