// Stands in for the maker's OAuth client library (not served by any registry): renews a token.
package sdk.client.domain.auth.token.refresh

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/** Renews [token] through its refresh token. */
interface TokenRefresher {
    suspend fun refresh(token: AccessToken): AccessToken
}
