/*
 * Returns the user gateway endpoint from the resolved EnvironmentManager as an OkHttp HttpUrl;
 * toHttpUrl throws for a string that is not a valid http or https URL.
 */
package com.weldaza.fma.di

import com.weldaza.fma.shared.data.remote.EnvironmentManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserGatewayUrlDefinition : Function2<Scope, DefinitionParameters, HttpUrl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl =
        scope.get<EnvironmentManager>().endpoint.userGateway.toHttpUrl()
}
