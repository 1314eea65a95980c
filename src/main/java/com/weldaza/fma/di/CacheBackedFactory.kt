/*
 * Builds a CacheRepository over a localCache that Koin resolves from the scope; navigationModule
 * registers it as a single, so this runs once.
 */
package com.weldaza.fma.di

import com.weldaza.fma.common.cache.CacheRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheBackedFactory : Function2<Scope, DefinitionParameters, CacheRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = CacheRepository(
        localCache = p1.get()
    )
}
