// Stands in for the maker's connect SDK model com.galrelor.domain.Token (not served by any registry).
package com.galrelor.domain

import com.google.gson.annotations.SerializedName

/**
 * An OAuth token from the identity server's `connect/token`: anonymous (client credentials) or a user's (password),
 * in which case it names the user.
 */
class Token(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("token_type") val tokenType: String = "Bearer",
    @SerializedName("user_id") val userId: Int? = null,
)
