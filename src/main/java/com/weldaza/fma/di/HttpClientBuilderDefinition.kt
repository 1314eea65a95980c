/*
 * Builds an OkHttpClient.Builder with provideNetworkMonitoredClientBuilder, using the bound
 * NetworkMonitor. Because a builder is returned rather than a client, consumers can add
 * configuration before calling build().
 */
package com.weldaza.fma.di

import com.weldaza.fma.common.domain.account.NetworkMonitor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HttpClientBuilderDefinition : Function2<Scope, DefinitionParameters, OkHttpClient.Builder> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient.Builder {
        return provideNetworkMonitoredClientBuilder(
            scope.get<NetworkMonitor>()
        )
    }
}
