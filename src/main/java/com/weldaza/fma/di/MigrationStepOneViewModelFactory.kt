/*
 * Builds MigrationStepOneViewModel from the Koin scope: it resolves GetWorldRegions, then
 * FieldValidationMapper, by class with no qualifier or parameters, and passes them to the
 * constructor in that order.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.login.MigrationStepOneViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions

internal object MigrationStepOneViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> MigrationStepOneViewModel {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MigrationStepOneViewModel {
		// Koin throws if either type lacks an unqualified binding, so both must be in a loaded
		// module before this view model is requested.
		val getWorldRegions: GetWorldRegions = scope.get(GetWorldRegions::class, null, null)
		val fieldValidationMapper: FieldValidationMapper = scope.get(FieldValidationMapper::class, null, null)
		return MigrationStepOneViewModel(getWorldRegions, fieldValidationMapper)
	}
}
