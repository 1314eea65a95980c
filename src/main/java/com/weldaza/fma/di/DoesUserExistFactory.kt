/*
 * Creates DoesUserExist around the UserApi resolved from the scope, its only dependency, so
 * resolution fails if UserApi has no default binding.
 */
package com.weldaza.fma.di

import com.weldaza.fma.network.UserApi
import com.weldaza.fma.feature.authentication.domain.validation.DoesUserExist

internal object DoesUserExistFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> DoesUserExist {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DoesUserExist {
		val userApi: UserApi = scope.get(UserApi::class, null, null)
		return DoesUserExist(userApi)
	}
}
