// Stand-in for the maker's auth kit (not served by any registry): turns tokens into their stored form and back.
package authkit.android.client.core.domain.token.store.api

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/** Encodes an [AccessToken] as [T] for storage and decodes it again. */
interface TokenConverter<T> {
    fun decode(input: T): AccessToken

    fun encode(token: AccessToken): T
}
