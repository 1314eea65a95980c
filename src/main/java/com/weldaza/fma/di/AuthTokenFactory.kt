package com.weldaza.fma.di

import com.weldaza.fma.network.UserApi
import com.weldaza.fma.feature.authentication.domain.validation.AuthTokenProvider

internal object AuthTokenFactory : (i.c.c.m.a, i.c.c.j.a) -> AuthTokenProvider {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): AuthTokenProvider {
		val userApi: UserApi = scope.g(UserApi::class, null, null)
		return AuthTokenProvider(userApi)
	}
}
