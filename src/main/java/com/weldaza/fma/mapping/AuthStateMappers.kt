/*
 * Maps an AppAuth token response to the domain AccessToken, turning the absolute expiry time into
 * seconds remaining.
 */
package com.weldaza.fma.mapping

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import net.openid.appauth.TokenResponse

fun TokenResponse.toDomain() =
    AccessToken(
        accessToken,
        expiresIn(),
        refreshToken,
        scope,
        tokenType
    )

fun TokenResponse.expiresIn(): Int {
    val currentTimeMillis = System.currentTimeMillis()
    // A null expiry gives 0; an expiry 90,500 ms from now gives 90 after integer division.
    return (((accessTokenExpirationTime ?: currentTimeMillis) - currentTimeMillis) / 1000).toInt()
}
