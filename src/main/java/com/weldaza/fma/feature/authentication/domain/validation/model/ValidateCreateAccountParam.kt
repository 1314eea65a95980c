package com.weldaza.fma.feature.authentication.domain.validation.model

/**
 * Create-account inputs to validate; [subject] defaults to [ValidationSubject.ALL].
 */
data class ValidateCreateAccountParam(
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String?,
    val subject: ValidationSubject = ValidationSubject.ALL
)
