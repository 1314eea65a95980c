/*
 * Wires CreateAccount with the auth API, the selected-location subscriber id lookup and a Gson
 * instance, each resolved from the scope by type with no qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.google.gson.Gson

internal object CreateAccountFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CreateAccount {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CreateAccount {
		val authApi: AuthApi = scope.get(AuthApi::class, null, null)
		val subscriberId: GetSelectedLocationSubscriberId = scope.get(GetSelectedLocationSubscriberId::class, null, null)
		val gson: Gson = scope.get(Gson::class, null, null)
		// The subscriber id lookup is passed as an object; no id is read here.
		return CreateAccount(authApi, subscriberId, gson)
	}
}
