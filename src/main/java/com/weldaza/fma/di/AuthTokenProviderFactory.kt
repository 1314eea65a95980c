package com.weldaza.fma.di

import com.weldaza.fma.network.UserApi
import com.weldaza.fma.feature.authentication.domain.validation.AuthTokenProvider

internal object AuthTokenProviderFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> AuthTokenProvider {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): AuthTokenProvider {
		val userApi: UserApi = scope.get(UserApi::class, null, null)
		return AuthTokenProvider(userApi)
	}
}
