package com.weldaza.fma.di

import com.weldaza.fma.app.data.GsonService
import com.weldaza.fma.app.data.remote.api.AuthApi
import com.google.gson.Gson

internal object GsonServiceFactory : (i.c.c.m.a, i.c.c.j.a) -> GsonService {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): GsonService {
        val api: AuthApi = scope.g(AuthApi::class, null, null)
        val gson: Gson = scope.g(Gson::class, null, null)
        return GsonService(api, gson)
    }

}
