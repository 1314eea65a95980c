package com.weldaza.fma.feature.authentication.domain

/** Why the identity server did not create an account. */
sealed class CreateAccountError {
    object ConflictError : CreateAccountError()
    data class ValidationErrors(val errors: List<ValidationError>) : CreateAccountError()
    object UnknownError : CreateAccountError()
}
