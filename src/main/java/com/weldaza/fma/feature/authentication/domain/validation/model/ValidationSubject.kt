package com.weldaza.fma.feature.authentication.domain.validation.model

/** Which create-account fields a check looks at. */
enum class ValidationSubject { ALL, PASSWORD, FIRST_NAME, LAST_NAME, COUNTRY }
