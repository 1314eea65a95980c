package com.weldaza.fma.f.d.auth.token.store

import android.content.SharedPreferences
import authkit.android.client.core.domain.token.store.api.TokenConverter
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * TokenStore that keeps the token in SharedPreferences
 *
 * @param preferences SharedPreferences instance that shall be used for storing tokens
 * @param tokenConverter Instance of a TokenConverter that will encode and decode tokens, allowing
 * to customize the way tokens are serialized, and deserialized
 * @param key the SharedPreferences key under which the token is stored
 */
class SharedPreferencesTokenStore(
    private val preferences: SharedPreferences,
    private val tokenConverter: TokenConverter<String>,
    private val key: String
) : TokenStore {

    /**
     * Seeded from storage during construction, so a stored token that cannot be decoded makes the
     * constructor throw.
     */
    private val tokenFlow = MutableStateFlow<AccessToken?>(loadToken())

    override fun loadToken(): AccessToken? {
        // Decodes only when the key exists; a stored null reaches the converter as an empty
        // string.
        return if (preferences.contains(key)) {
            tokenConverter.decode(preferences.getString(key, "") ?: "")
        }
        else {
            null
        }
    }

    override fun saveToken(token: AccessToken?) {
        if (token == null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().remove(key).apply()
        }
        else {
            preferences.edit().putString(key, tokenConverter.encode(token)).apply()
        }
        // Emitted after the edit, so a collector calling loadToken sees the new value; an equal
        // token is not re-emitted.
        tokenFlow.value = token
    }

    override fun observeToken(): Flow<AccessToken?> = tokenFlow
}
