/*
 * Maps one server field error to a domain validation error, chosen by the field name and, for some
 * fields, by substrings of its message. Password messages are further sorted into a password rule
 * result, and unknown fields keep their message as raw text.
 */
package com.weldaza.fma.feature.authentication.domain.mapper

import com.weldaza.fma.core.data.remote.model.FieldError
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.ValidationError

fun FieldError.toDomain(): ValidationError {
    return when (this.field) {
        "LastName" -> ValidationError.LastNameMissing
        "Email" -> {
            // A null message fails this check, so an Email error with no message maps to
            // EmailInvalid.
            if (this.message?.contains("required") == true) {
                ValidationError.EmailMissing
            } else {
                ValidationError.EmailInvalid
            }
        }

        "CountryCode" -> {
            if (this.message?.contains("required") == true) {
                ValidationError.CountryCodeMissing
            } else {
                // Any CountryCode message without "required", including a null one, maps to
                // CountryMissing.
                ValidationError.CountryMissing
            }
        }

        "Password" -> {
            // Checks run in order and the first match wins, so a message containing both
            // "required" and "must be at least" maps to EmptyPassword.
            val passwordError = when {
                this.message?.contains("required") == true -> PasswordValidationResult.EmptyPassword
                this.message?.contains("numeric or special character") == true -> PasswordValidationResult.MissingSpecialCharacter
                this.message?.contains("must be at least") == true -> PasswordValidationResult.MinimumLengthNotMet
                this.message?.contains("at least one lowercase") == true -> PasswordValidationResult.MissingLowerCase
                this.message?.contains("least one uppercase") == true -> PasswordValidationResult.MissingUpperCase
                else -> PasswordValidationResult.Invalid(this.message ?: "")
            }
            ValidationError.PasswordInvalid(passwordError)
        }
        "FirstName" -> ValidationError.FirstNameMissing
        else -> ValidationError.RawMessage(this.message ?: "")
    }
}
