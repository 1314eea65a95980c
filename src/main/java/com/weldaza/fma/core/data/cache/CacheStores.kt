package com.weldaza.fma.core.data.cache

/** The cached data's table access, under the cache factory's name. */
typealias CacheStore = LocalCache

/** The cache metadata's table access, under the cache factory's name. */
typealias CacheSettings = CacheMetadata
