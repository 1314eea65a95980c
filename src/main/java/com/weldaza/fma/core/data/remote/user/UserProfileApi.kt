package com.weldaza.fma.core.data.remote.user

import com.weldaza.fma.di.CanonicalUrlConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The user gateway's profile API as a Retrofit service. */
interface UserProfileApi {
    companion object {
        /** The profile API at the user gateway over [client]. */
        fun create(client: OkHttpClient): UserProfileApi =
            Retrofit.Builder().baseUrl(CanonicalUrlConstants.userGatewayUrl).client(client).build().create(UserProfileApi::class.java)
    }
}
