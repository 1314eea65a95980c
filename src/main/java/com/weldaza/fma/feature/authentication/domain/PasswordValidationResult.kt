package com.weldaza.fma.feature.authentication.domain

/** A password rule that a password breaks, or the server's own message about it. */
sealed class PasswordValidationResult {
    object EmptyPassword : PasswordValidationResult()
    object MinimumLengthNotMet : PasswordValidationResult()
    object MissingUpperCase : PasswordValidationResult()
    object MissingLowerCase : PasswordValidationResult()
    object MissingSpecialCharacter : PasswordValidationResult()
    data class Invalid(val message: String) : PasswordValidationResult()
}
