/*
 * Validates create-account input, using the param's subject to choose between checking one field
 * and checking all of them together. Each check returns a list so the results can be joined, and
 * an empty list means valid. Password rules come from PasswordValidator, while the country and
 * name checks only flag null or blank values.
 */
package com.weldaza.fma.feature.authentication.domain.validation

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.validation.model.ValidateCreateAccountParam
import com.weldaza.fma.feature.authentication.domain.validation.model.ValidationSubject

class ValidateCreateAccount(
    private val passwordValidator: PasswordValidator
) : ActionHandler<ValidateCreateAccountParam?, List<ValidationError>> {

    override fun invoke(input: ValidateCreateAccountParam?): List<ValidationError> {
        // A null param throws IllegalArgumentException rather than returning an empty list.
        val param = input ?: throw IllegalArgumentException("Missing password param argument")
        return when (param.subject) {
            ValidationSubject.ALL -> allErrors(param)
            ValidationSubject.PASSWORD -> passwordErrors(param.password)
            ValidationSubject.FIRST_NAME -> firstNameErrors(param.firstName)
            ValidationSubject.LAST_NAME -> lastNameErrors(param.lastName)
            ValidationSubject.COUNTRY -> countryErrors(param.countryCode)
        }
    }

    /**
     * Errors are collected in a fixed order: password, country, first name, last name. For
     * example, blank name and country fields with a password that fails two rules give two
     * PasswordInvalid errors, then CountryCodeMissing, FirstNameMissing and LastNameMissing.
     */
    private fun allErrors(param: ValidateCreateAccountParam): List<ValidationError> = buildList {
        addAll(passwordErrors(param.password))
        addAll(countryErrors(param.countryCode))
        addAll(firstNameErrors(param.firstName))
        addAll(lastNameErrors(param.lastName))
    }

    private fun passwordErrors(password: String?): List<ValidationError.PasswordInvalid> =
        passwordValidator.validate(password).map(ValidationError::PasswordInvalid)

    private fun countryErrors(countryCode: String?) =
        listOfNotNull(ValidationError.CountryCodeMissing.takeIf { countryCode.isNullOrBlank() })

    private fun firstNameErrors(firstName: String?) =
        listOfNotNull(ValidationError.FirstNameMissing.takeIf { firstName.isNullOrBlank() })

    private fun lastNameErrors(lastName: String?) =
        listOfNotNull(ValidationError.LastNameMissing.takeIf { lastName.isNullOrBlank() })

    /**
     * Treats null and whitespace-only strings alike, so " " counts as missing.
     */
    private fun String?.isNullOrBlank(): Boolean = this == null || this.isBlank()
}
