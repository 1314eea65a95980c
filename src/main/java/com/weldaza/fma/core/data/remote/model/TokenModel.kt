package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The token pair that the identity server's token endpoint issues. */
class TokenModel(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Int = 0,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("token_type") val tokenType: String? = null
)
