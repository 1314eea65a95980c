/*
 * Returns a new EmailValidationMapper on each invocation, built with no dependencies from the
 * scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper

internal object EmailValidationMapperFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> EmailValidationMapper {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmailValidationMapper = EmailValidationMapper()
}
