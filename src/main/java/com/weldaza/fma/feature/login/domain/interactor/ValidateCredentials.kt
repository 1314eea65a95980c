/*
 * Builds the error list from at most two checks, the email's first: the trimmed username through
 * EmailValidationMapper, and the password for emptiness only.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.login.params.LoginParam
import com.weldaza.fma.feature.login.params.LoginSubject

/** Checks the sign-in form: the email (its subject USERNAME), the password (PASSWORD) or both (FORM). */
class ValidateCredentials {
    private val emailValidation = EmailValidationMapper()

    operator fun invoke(param: LoginParam): List<ValidationError> {
        // Skipped when only the password is being checked; a null result means the email has no
        // error.
        val email = if (param.subject != LoginSubject.PASSWORD) emailValidation(param.username.trim()) else null
        val password = ValidationError.PasswordInvalid(PasswordValidationResult.EmptyPassword)
            .takeIf { param.subject != LoginSubject.USERNAME && param.password.isEmpty() }
        // The nulls are dropped, so an empty list means the checked fields are valid.
        return listOfNotNull(email, password)
    }
}
