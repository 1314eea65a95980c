// Stands in for the maker's network SDK (not served by any registry): the interceptor that signs requests with the app's stored token.
package sdk.platform.network.http.client.core.interceptor.impl

import com.weldaza.fma.f.d.auth.token.store.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/** Adds `Authorization: Bearer <token>` to each request while [tokens] holds an access token. */
class AuthInterceptor(private val tokens: TokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokens.loadToken()?.accessToken
        return chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
    }
}
