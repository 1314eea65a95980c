package com.weldaza.fma.core.data.cache

/** The local cache table of the app's database. */
interface LocalCache
