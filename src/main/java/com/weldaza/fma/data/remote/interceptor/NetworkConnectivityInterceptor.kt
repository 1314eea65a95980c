/*
 * OkHttp interceptor that refuses a call with NoNetworkException when the NetworkMonitor reports
 * no connection, so nothing is sent; otherwise the request passes through unchanged.
 */
package com.weldaza.fma.data.remote.interceptor

import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.common.domain.account.NetworkMonitor
import java.io.IOException
import okhttp3.Interceptor

/**
 * Make sure there's a working network connection before calling the network
 */
class NetworkConnectivityInterceptor(
    private val networkMonitor: NetworkMonitor
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        if (!networkMonitor.isConnected()) {
            // The request URL goes into the message to show which call was refused.
            throw NoNetworkException("No network when fetching ${chain.request().url}")
        }
        return chain.proceed(chain.request())
    }
}
