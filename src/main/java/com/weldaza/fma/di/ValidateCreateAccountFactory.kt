/*
 * Builds ValidateCreateAccount around the PasswordValidator resolved from the scope, which
 * PasswordValidatorFactory can supply through providePasswordValidator.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.validation.ValidateCreateAccount

internal object ValidateCreateAccountFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ValidateCreateAccount {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ValidateCreateAccount {
		val passwordValidator: PasswordValidator = scope.get(PasswordValidator::class, null, null)
		// The PasswordValidator is its only constructor argument.
		return ValidateCreateAccount(passwordValidator)
	}
}
