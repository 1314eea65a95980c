// Stands in for the maker's OAuth token-session library (not served by any registry): sends and renews a client's token.
package sdk.client.auth.oauth.token.network.okhttp.builder.auth.interceptor

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import sdk.client.auth.oauth.token.session.manager.TokenManager

/** Sends the manager's token (as a bearer) with each request under its base URL. */
class TokenInterceptor(private val manager: TokenManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = if (manager.appliesTo(request.url)) manager.currentToken() else null
        return chain.proceed(token?.let { request.withBearer(it.accessToken) } ?: request)
    }
}

/** Answers a refused (401) request with a new token from the manager, once; gives up when none can be had. */
class TokenAuthenticator(private val manager: TokenManager) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        if (!manager.appliesTo(request.url)) return null
        val refused = request.header("Authorization")?.removePrefix("Bearer ")
        return manager.tokenAfterRefusal(request, refused)?.let { request.withBearer(it.accessToken) }
    }
}

private fun Request.withBearer(token: String?): Request = newBuilder().header("Authorization", "Bearer $token").build()
