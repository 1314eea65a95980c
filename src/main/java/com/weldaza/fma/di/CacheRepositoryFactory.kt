package com.weldaza.fma.di

import com.weldaza.fma.app.data.CacheRepository
import com.weldaza.fma.app.data.remote.api.TokenApi
import com.weldaza.fma.core.data.cache.CacheSettings
import com.weldaza.fma.core.data.cache.CacheStore

internal object CacheRepositoryFactory : (i.c.c.m.a, i.c.c.j.a) -> CacheRepository {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): CacheRepository {
        val tokenApi: TokenApi = scope.g(TokenApi::class, null, null)
        val cacheStore: CacheStore = scope.g(CacheStore::class, null, null)
        val cacheSettings: CacheSettings = scope.g(CacheSettings::class, null, null)
        return CacheRepository(tokenApi, cacheStore, cacheSettings)
    }
}
