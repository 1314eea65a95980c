package com.weldaza.fma.common.cache

import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.core.data.cache.CacheMetadata
import com.weldaza.fma.core.data.cache.LocalCache

/** The app's cached data, kept in the local cache. */
class CacheRepository(private val localCache: LocalCache) {
    constructor(tokenApi: AuthApi, localCache: LocalCache, cacheMetadata: CacheMetadata) : this(localCache)
}
