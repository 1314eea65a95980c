/*
 * The selected studio's subscriber id is awaited and sent with the request. On an HTTP refusal,
 * the error body is parsed as ApiError with Gson and mapped to a CreateAccountError. On success,
 * the caller gets back the same request it passed, and the server's response is not read.
 */
package com.weldaza.fma.feature.authentication.domain.validation

import com.google.gson.Gson
import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.core.data.remote.model.ApiError
import com.weldaza.fma.feature.authentication.domain.CreateAccountError
import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import com.weldaza.fma.feature.authentication.domain.mapper.toCreateAccountError
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import retrofit2.HttpException

/** Creates or migrates an account at the selected studio; a refusal becomes a [CreateAccountException]. */
class CreateAccount(
    private val authApi: AuthApi,
    private val subscriberId: GetSelectedLocationSubscriberId,
    private val gson: Gson
) {
    suspend operator fun invoke(request: MigrationRequest): MigrationRequest {
        try {
            // Only HttpException is converted below; network and other failures propagate
            // unchanged.
            authApi.createUser(subscriberId.asSuspending(), request)
        } catch (e: HttpException) {
            // A missing body makes fromJson return null, and malformed JSON throws inside
            // runCatching, so both cases end as UnknownError. The body stream is read once here.
            val error = runCatching { gson.fromJson(e.response()?.errorBody()?.string(), ApiError::class.java) }.getOrNull()
            throw CreateAccountException(error?.toCreateAccountError() ?: CreateAccountError.UnknownError, e)
        }
        return request
    }
}
