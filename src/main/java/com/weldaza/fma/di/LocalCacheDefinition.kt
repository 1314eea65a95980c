/*
 * Koin definition that exposes the database's cache DAO as LocalCache, so consumers of LocalCache
 * go through that DAO.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.LocalCache

internal object LocalCacheDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LocalCache {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LocalCache {
        // No object is constructed here; the result is whatever cacheDao() returns on the resolved
        // BmaDatabase.
        return scope.get<BmaDatabase>(BmaDatabase::class, null, null).cacheDao()
    }
}
