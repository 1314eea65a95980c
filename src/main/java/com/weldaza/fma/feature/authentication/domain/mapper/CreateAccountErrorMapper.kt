/*
 * Maps a remote API error to a create-account domain error, chosen by its code string.
 */
package com.weldaza.fma.feature.authentication.domain.mapper

import com.weldaza.fma.core.data.remote.model.ApiError
import com.weldaza.fma.feature.authentication.domain.CreateAccountError
import com.weldaza.fma.feature.authentication.domain.ValidationError

fun ApiError.toCreateAccountError(): CreateAccountError {
    return when (this.code) {
        "conflict" -> CreateAccountError.ConflictError
        "invalid-parameter" -> {
            CreateAccountError.ValidationErrors(
                errors = this.fieldErrors?.map {
                    it.toDomain()
                } ?: listOf(ValidationError.RawMessage(this.message ?: ""))
            )
        }
        else -> CreateAccountError.UnknownError
    }
}
