/*
 * Decodes the claims of a JWT string into any Gson-mapped type.
 */
package com.weldaza.fma.shared.domain

import android.util.Base64
import com.google.gson.Gson

/** A JWT's payload, decoded from its middle (base64url JSON) part. */
class JwtToken<T>(val payload: T) {
    companion object {
        fun <T> decode(token: String, gson: Gson, type: Class<T>): JwtToken<T> {
            // Index 1 is the part between the first two dots. A string with no dot, such as "abc",
            // throws.
            val part = token.split('.').getOrNull(1) ?: throw IllegalArgumentException("not a JWT")
            // These flags read base64url without '=' padding, as JWT parts are written.
            val json = String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
            return JwtToken(gson.fromJson(json, type))
        }
    }
}
