package com.weldaza.fma.feature.authentication.domain

/** A field of the sign-in or account forms that fails its rule. */
sealed class ValidationError {
    data class PasswordInvalid(val result: PasswordValidationResult) : ValidationError()
    object EmailMissing : ValidationError()
    object EmailInvalid : ValidationError()
    object FirstNameMissing : ValidationError()
    object LastNameMissing : ValidationError()
    object CountryCodeMissing : ValidationError()
    object CountryMissing : ValidationError()
    data class RawMessage(val message: String) : ValidationError()
}
