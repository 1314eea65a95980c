package com.weldaza.fma.app.data.remote.api

import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The identity server's account API. */
interface AuthApi {
    /** Creates the account (or migrates the existing one) at the studio [subscriberId]. */
    @POST("connect/users")
    suspend fun createUser(@Query("subscriberId") subscriberId: Long, @Body request: MigrationRequest)
}
