/*
 * OkHttp interceptor that sends every request with the same fixed User-Agent header.
 */
package com.weldaza.fma.data.remote.interceptor

import java.io.IOException
import okhttp3.Interceptor

/**
 * OkHttp interceptor that adds the 'User-Agent' header.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val original = chain.request()

        // header() replaces any User-Agent already set instead of adding a second one; method and
        // body are copied as they are.
        val request = original.newBuilder()
            .header("User-Agent", userAgent)
            .method(original.method, original.body)
            .build()

        return chain.proceed(request)
    }
}
