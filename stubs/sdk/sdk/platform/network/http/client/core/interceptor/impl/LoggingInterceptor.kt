// Stands in for the maker's network SDK (not served by any registry): the interceptor that logs each call.
package sdk.platform.network.http.client.core.interceptor.impl

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/** Logs each request's method and URL with the answer's status code. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request).also { Timber.d("%s %s -> %d", request.method, request.url, it.code) }
    }
}
