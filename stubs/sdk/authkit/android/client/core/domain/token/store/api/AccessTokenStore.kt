// Stand-in for the maker's auth kit (not served by any registry): the token store contract.
package authkit.android.client.core.domain.token.store.api

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/** Keeps the signed-in user's access token. */
interface AccessTokenStore {
    fun loadToken(): AccessToken?

    fun saveToken(token: AccessToken?)
}
