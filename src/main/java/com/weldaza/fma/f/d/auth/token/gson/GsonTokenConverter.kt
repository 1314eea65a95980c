/*
 * Turns access tokens into JSON strings and back with Gson, using CachedAccessToken as the JSON
 * shape rather than the library AccessToken.
 */
package com.weldaza.fma.f.d.auth.token.gson

import authkit.android.client.core.domain.token.store.api.TokenConverter
import com.weldaza.fma.f.d.auth.token.domain.toDomain
import com.weldaza.fma.core.data.auth.token.local.CachedAccessToken
import com.weldaza.fma.f.d.auth.token.cache.toCache
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * Convert to and from Gson json string to AccessToken.
 */
internal class GsonTokenConverter(private val gson: Gson) : TokenConverter<String> {
    override fun decode(input: String): AccessToken {
        // Gson returns null for empty input, and that null becomes an IllegalStateException here
        // rather than a null token.
        return gson.fromJson(input, CachedAccessToken::class.java)
            ?.toDomain()
            ?:throw IllegalStateException("SharedPreference token storage malformed")
    }

    override fun encode(token: AccessToken): String {
        return gson.toJson(token.toCache())
    }
}
