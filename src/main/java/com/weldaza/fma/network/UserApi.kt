package com.weldaza.fma.network

import k.a0.e
import k.a0.q

interface UserApi {

    @e("users")
    suspend fun sendUserEmail(
        @q("email") email: String
    )
}
