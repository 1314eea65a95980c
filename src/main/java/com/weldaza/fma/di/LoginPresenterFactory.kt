package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.login.RegistrationViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions

internal object LoginPresenterFactory : (i.c.c.m.a, i.c.c.j.a) -> RegistrationViewModel {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): RegistrationViewModel {
		val getWorldRegions: GetWorldRegions = scope.g(GetWorldRegions::class, null, null)
		val fieldValidationMapper: FieldValidationMapper = scope.g(FieldValidationMapper::class, null, null)
		return RegistrationViewModel(getWorldRegions, fieldValidationMapper)
	}
}
