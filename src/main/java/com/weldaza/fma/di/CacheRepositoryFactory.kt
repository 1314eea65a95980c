/*
 * Assembles a CacheRepository from three dependencies resolved out of the Koin scope with no
 * qualifier, so each type must have a default binding.
 */
package com.weldaza.fma.di

import com.weldaza.fma.app.data.CacheRepository
import com.weldaza.fma.app.data.remote.api.TokenApi
import com.weldaza.fma.core.data.cache.CacheSettings
import com.weldaza.fma.core.data.cache.CacheStore

internal object CacheRepositoryFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CacheRepository {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CacheRepository {
        val tokenApi: TokenApi = scope.get(TokenApi::class, null, null)
        val cacheStore: CacheStore = scope.get(CacheStore::class, null, null)
        val cacheSettings: CacheSettings = scope.get(CacheSettings::class, null, null)
        // Arguments go in constructor order: token API first, then the store, then the settings;
        // any get above throws if its type has no binding.
        return CacheRepository(tokenApi, cacheStore, cacheSettings)
    }
}
