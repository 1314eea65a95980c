// Stands in for the maker's OAuth token-session library (not served by any registry): keeps a client's token current.
package sdk.client.auth.oauth.token.session.manager

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Request
import sdk.client.auth.oauth.token.network.okhttp.builder.auth.AuthRequestTracker
import sdk.client.auth.oauth.token.session.manager.param.TokenParam

/**
 * Hands out the stored token for the requests under the provider's base URL, renews it when it is near its expiry or
 * refused, and drops it (the param's onTokenDropped) when no new one can be had.
 */
class TokenManager(private val param: TokenParam, private val tracker: AuthRequestTracker) {

    fun appliesTo(url: HttpUrl): Boolean = url.toString().startsWith(param.requestProvider.baseUrl.toString())

    /** The token to send now: the stored one, renewed first when it is about to expire. */
    @Synchronized
    fun currentToken(): AccessToken? {
        val token = param.storage.load() ?: return null
        val renewAt = token.authTime + token.expiresIn * 1000L - param.renewBeforeUnit.toMillis(param.renewBefore)
        return if (System.currentTimeMillis() < renewAt) token else renew(token)
    }

    /** A new token for [request], whose token [refused] was refused; null when the request was already retried or none can be had. */
    @Synchronized
    fun tokenAfterRefusal(request: Request, refused: String?): AccessToken? {
        if (!tracker.markRetried(request)) return null
        val stored = param.storage.load() ?: return null
        return if (stored.accessToken != refused) stored else renew(stored)
    }

    private fun renew(token: AccessToken): AccessToken? = try {
        runBlocking { param.requestProvider.requestToken(token) }.also { param.storage.save(it) }
    } catch (e: Exception) {
        param.onTokenDropped()
        null
    }
}
