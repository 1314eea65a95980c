/*
 * Creates the migration step two view model from a field validation mapper and the CreateAccount
 * use case, both resolved from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel

internal object MigrationStepTwoViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> MigrationStepTwoViewModel {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MigrationStepTwoViewModel{
		val fieldValidationMapper: FieldValidationMapper = scope.get(FieldValidationMapper::class, null, null)
		// When CreateAccount is bound through CreateAccountFactory, this resolution also pulls in
		// the auth API, the subscriber id lookup and Gson.
		val createAccount: CreateAccount = scope.get(CreateAccount::class, null, null)
		return MigrationStepTwoViewModel(fieldValidationMapper, createAccount)
	}
}
