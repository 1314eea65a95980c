package com.weldaza.fma.common.cache

import com.weldaza.fma.core.data.cache.LocalCache

/** The app's cached data, kept in the local cache. */
class CacheRepository(private val localCache: LocalCache)
