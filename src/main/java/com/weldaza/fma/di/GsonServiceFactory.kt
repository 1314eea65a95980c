/*
 * Builds a GsonService from the AuthApi and the Gson instance bound in the scope, both resolved by
 * type with no qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.app.data.GsonService
import com.weldaza.fma.app.data.remote.api.AuthApi
import com.google.gson.Gson

internal object GsonServiceFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GsonService {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GsonService {
        val api: AuthApi = scope.get(AuthApi::class, null, null)
        val gson: Gson = scope.get(Gson::class, null, null)
        return GsonService(api, gson)
    }

}
