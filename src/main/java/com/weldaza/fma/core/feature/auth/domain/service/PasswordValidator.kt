package com.weldaza.fma.core.feature.auth.domain.service

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/** The identity server's password rules: 8 characters or more, upper and lower case, a digit or special character. */
class PasswordValidator {
    fun validate(password: String?): List<PasswordValidationResult> {
        val value = password.orEmpty()
        if (value.isEmpty()) return listOf(PasswordValidationResult.EmptyPassword)
        return listOfNotNull(
            PasswordValidationResult.MinimumLengthNotMet.takeIf { value.length < 8 },
            PasswordValidationResult.MissingUpperCase.takeIf { value.none(Char::isUpperCase) },
            PasswordValidationResult.MissingLowerCase.takeIf { value.none(Char::isLowerCase) },
            PasswordValidationResult.MissingSpecialCharacter.takeIf { value.all(Char::isLetter) }
        )
    }
}
