package com.weldaza.fma.core.data.auth.token.local

/**
 * The stored form of an access token.
 */
data class CachedAccessToken(
    val accessToken: String?,
    val expiresIn: Int,
    val refreshToken: String?,
    val scope: String?,
    val tokenType: String?,
    val authTime: Long
)
