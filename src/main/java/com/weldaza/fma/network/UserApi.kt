package com.weldaza.fma.network

import retrofit2.http.GET
import retrofit2.http.Query

interface UserApi {

    @GET("users")
    suspend fun sendUserEmail(
        @Query("email") email: String
    )
}
