package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The claims of a signed-in user's access token: the user's id and user name. */
class IdentityPayload(
    @SerializedName("sub") val id: String? = null,
    @SerializedName("username") val userName: String? = null
)
