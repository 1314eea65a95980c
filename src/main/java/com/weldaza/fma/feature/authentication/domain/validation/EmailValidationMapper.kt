/*
 * Checks one email string. A null input throws IllegalArgumentException, a blank value gives
 * EmailMissing, text that fails the platform email pattern gives EmailInvalid, and a match gives
 * null.
 */
package com.weldaza.fma.feature.authentication.domain.validation

import androidx.core.util.PatternsCompat
import com.weldaza.fma.feature.authentication.domain.ValidationError

/**
 * Validates the provided email string and maps validation failures to a [ValidationError].
 */
class EmailValidationMapper : EmailValidator {

    override fun invoke(input: String?): ValidationError? {
        val email = input ?: throw IllegalArgumentException("Missing email param argument")
        return when {
            email.isBlank() -> ValidationError.EmailMissing
            !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> ValidationError.EmailInvalid
            else -> null
        }
    }
}
