package com.weldaza.fma.app.data

/** The app's cached data, under the cache factory's name. */
typealias CacheRepository = com.weldaza.fma.common.cache.CacheRepository
