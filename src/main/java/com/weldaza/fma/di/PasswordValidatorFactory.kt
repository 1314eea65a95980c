package com.weldaza.fma.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator

internal object PasswordValidatorFactory : (i.c.c.m.a, i.c.c.j.a) -> PasswordValidator {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): PasswordValidator = providePasswordValidator()
}
