package com.weldaza.fma.feature.authentication.domain.validation

import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.network.UserApi
import retrofit2.HttpException

/** Asks the identity server whether an email already has an account (its users lookup answers 404 when not). */
class DoesUserExist(private val userApi: UserApi) {
    suspend fun checkUsername(email: String): AccountStatus = try {
        userApi.sendUserEmail(email)
        AccountStatus.ExistingUser
    } catch (e: HttpException) {
        // Only a 404 means the email is free. Any other HTTP status is rethrown to the caller.
        if (e.code() != 404) throw e
        AccountStatus.NewUser
    }
}
