package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.validation.AuthConfig
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel

internal object LoginViewModelFactory : (i.c.c.m.a, i.c.c.j.a) -> MigrationStepTwoViewModel {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): MigrationStepTwoViewModel{
		val fieldValidationMapper: FieldValidationMapper = scope.g(FieldValidationMapper::class, null, null)
		val authConfig: AuthConfig = scope.g(AuthConfig::class, null, null)
		return MigrationStepTwoViewModel(fieldValidationMapper, authConfig)
	}
}
