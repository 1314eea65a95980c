/*
 * Supplies the PasswordValidator from providePasswordValidator without taking anything from the
 * scope; ValidateCreateAccountFactory resolves it by type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator

internal object PasswordValidatorFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> PasswordValidator {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PasswordValidator = providePasswordValidator()
}
