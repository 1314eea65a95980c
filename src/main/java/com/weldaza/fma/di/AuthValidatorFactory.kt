package com.weldaza.fma.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.validation.PasswordRulesMapper

internal object AuthValidatorFactory : (i.c.c.m.a, i.c.c.j.a) -> PasswordRulesMapper {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): PasswordRulesMapper {
		val passwordValidator: PasswordValidator = scope.g(PasswordValidator::class, null, null)
		return PasswordRulesMapper(passwordValidator)
	}
}
