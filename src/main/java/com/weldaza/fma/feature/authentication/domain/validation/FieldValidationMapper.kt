/*
 * Validates one sign-up field at a time by dispatching on the AccountField subtype to a per-field
 * check, and returns that check's errors as a list. The name, country and email checks give at
 * most one error each. The password check delegates to PasswordValidator and wraps each result as
 * a PasswordInvalid, so it can give several. An empty list means the field is valid.
 */
package com.weldaza.fma.feature.authentication.domain.validation

import androidx.annotation.VisibleForTesting
import androidx.core.util.PatternsCompat
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.validation.model.AccountField

class FieldValidationMapper(
    private val passwordValidator: PasswordValidator
) : ActionHandler<AccountField?, List<ValidationError>> {

    override fun invoke(input: AccountField?): List<ValidationError> {
        // A null field counts as nothing to validate and yields an empty list instead of throwing.
        val field = input ?: return emptyList()

        // This when is an expression without an else branch, so adding an AccountField subtype
        // fails compilation until a branch is added here.
        return when (field) {
            is AccountField.FirstName -> validateFirstName(field)
            is AccountField.LastName -> validateLastName(field)
            is AccountField.Country -> validateCountry(field)
            is AccountField.Email -> validateEmail(field)
            is AccountField.Password -> validatePassword(field)
        }
    }

    @VisibleForTesting
    fun validateFirstName(param: AccountField.FirstName): List<ValidationError.FirstNameMissing> =
        listOfNotNull(firstNameError(param.name))

    @VisibleForTesting
    fun validateLastName(param: AccountField.LastName): List<ValidationError.LastNameMissing> =
        listOfNotNull(lastNameError(param.name))

    @VisibleForTesting
    fun validateCountry(param: AccountField.Country): List<ValidationError.CountryCodeMissing> =
        listOfNotNull(countryError(param.country))

    @VisibleForTesting
    fun validatePassword(param: AccountField.Password): List<ValidationError.PasswordInvalid> =
        passwordErrors(param.password)

    @VisibleForTesting
    fun validateEmail(param: AccountField.Email): List<ValidationError> =
        listOfNotNull(emailError(param.email))

    private fun firstNameError(value: String): ValidationError.FirstNameMissing? =
        ValidationError.FirstNameMissing.takeIf { value.isBlank() }

    private fun lastNameError(value: String): ValidationError.LastNameMissing? =
        ValidationError.LastNameMissing.takeIf { value.isBlank() }

    /**
     * Country accepts null, and both null and blank values report CountryCodeMissing.
     */
    private fun countryError(value: String?): ValidationError.CountryCodeMissing? =
        ValidationError.CountryCodeMissing.takeIf { value.isNullOrBlank() }

    private fun passwordErrors(value: String): List<ValidationError.PasswordInvalid> =
        passwordValidator.validate(value).map { ValidationError.PasswordInvalid(it) }

    private fun emailError(value: String): ValidationError? =
        when {
            // Blank is checked before the pattern, so "  " gives EmailMissing while "user" gives
            // EmailInvalid.
            value.isBlank() -> ValidationError.EmailMissing
            !PatternsCompat.EMAIL_ADDRESS.matcher(value).matches() -> ValidationError.EmailInvalid
            else -> null
        }
}
