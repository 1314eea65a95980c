package com.weldaza.fma.feature.authentication.domain.validation.model

/**
 * A single create-account form field together with its value.
 */
sealed class AccountField {
    data class FirstName(val name: String) : AccountField()

    data class LastName(val name: String) : AccountField()

    /**
     * Country is the only field whose value may be null.
     */
    data class Country(val country: String?) : AccountField()

    data class Email(val email: String) : AccountField()

    data class Password(val password: String) : AccountField()
}
