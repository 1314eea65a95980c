/*
 * Builds the auth server Uri from the endpoint that EnvironmentManager holds when this definition
 * is resolved.
 */
package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.shared.data.remote.EnvironmentManager

internal object AuthUriFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> Uri {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Uri {
        val provider: EnvironmentManager = scope.get(EnvironmentManager::class, null, null)
        // Uri.parse accepts the string as it is and does not check it.
        return Uri.parse(provider.endpoint.auth)
    }
}
