package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.LocalCache

internal object DatabaseCacheDefinition : (i.c.c.m.a, i.c.c.j.a) -> LocalCache {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): LocalCache {
        return scope.g<BmaDatabase>(BmaDatabase::class, null, null).localCacheDao()
    }
}
