/*
 * Maps the library AccessToken to the local CachedAccessToken, copying each of its six fields by
 * name with no changes.
 */
package com.weldaza.fma.f.d.auth.token.cache

import com.weldaza.fma.core.data.auth.token.local.CachedAccessToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

internal fun AccessToken.toCache(): CachedAccessToken {
    return CachedAccessToken(
        accessToken = accessToken,
        expiresIn = expiresIn,
        refreshToken = refreshToken,
        scope = scope,
        tokenType = tokenType,
        authTime = authTime
    )
}
