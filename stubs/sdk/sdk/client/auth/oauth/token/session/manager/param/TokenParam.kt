// Stands in for the maker's OAuth token-session library (not served by any registry): what a TokenManager manages.
package sdk.client.auth.oauth.token.session.manager.param

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl

/** Where a token manager keeps its token. */
interface TokenStorage {
    fun load(): AccessToken?

    fun save(token: AccessToken?)
}

/** Gets a new token for the requests under [baseUrl], in place of [current] (null when there is none); throws when it can't. */
interface TokenRequestProvider {
    val baseUrl: HttpUrl

    suspend fun requestToken(current: AccessToken?): AccessToken
}

/**
 * A token manager's settings: its [storage], how a new token is had, what to do once none can be ([onTokenDropped]),
 * and how long before its expiry a token is renewed.
 */
class TokenParam(
    val storage: TokenStorage,
    val requestProvider: TokenRequestProvider,
    val onTokenDropped: () -> Unit,
    val renewBefore: Long,
    val renewBeforeUnit: TimeUnit
)
