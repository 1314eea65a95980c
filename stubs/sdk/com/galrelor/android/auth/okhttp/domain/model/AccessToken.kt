// Stand-in for the maker's OkHttp auth client (not served by any registry): its access token model.
package com.galrelor.android.auth.okhttp.domain.model

/** An OAuth access token as the identity server issued it; [expiresIn] in seconds, [authTime] in epoch millis. */
data class AccessToken(
    val accessToken: String?,
    val expiresIn: Int,
    val refreshToken: String?,
    val scope: String?,
    val tokenType: String?,
    val authTime: Long = System.currentTimeMillis()
)
