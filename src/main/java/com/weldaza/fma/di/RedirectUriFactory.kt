/*
 * Returns a fixed custom-scheme redirect Uri that, unlike the auth Uri, does not depend on the
 * environment.
 */
package com.weldaza.fma.di

import android.net.Uri

internal object RedirectUriFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> Uri {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Uri = Uri.parse("com.example.brandedapp://authorize")
}
