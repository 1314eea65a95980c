/*
 * Declares a Retrofit client that sends an email address as a query parameter to the users
 * endpoint, rooted at the configured environment URL plus connect/.
 */
package com.weldaza.fma.network

import com.weldaza.fma.config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface UserApi {

    /**
     * Returns nothing, so a caller learns only whether the GET finished or threw.
     */
    @GET("users")
    suspend fun sendUserEmail(
        @Query("email") email: String
    )

    companion object {
        /** The identity server's user API (`connect/users`) over [client]. */
        fun create(client: OkHttpClient): UserApi =
            Retrofit.Builder().baseUrl(AppConfig.environment + "connect/").client(client).build().create(UserApi::class.java)
    }
}
