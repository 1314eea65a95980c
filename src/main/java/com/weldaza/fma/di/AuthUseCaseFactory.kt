package com.weldaza.fma.di

import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.feature.authentication.domain.validation.AuthConfig
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.google.gson.Gson

internal object AuthUseCaseFactory : (i.c.c.m.a, i.c.c.j.a) -> AuthConfig {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): AuthConfig {
		val authApi: AuthApi = scope.g(AuthApi::class, null, null)
		val subscriberId: GetSelectedLocationSubscriberId = scope.g(GetSelectedLocationSubscriberId::class, null, null)
		val gson: Gson = scope.g(Gson::class, null, null)
		return AuthConfig(authApi, subscriberId, gson)
	}
}
