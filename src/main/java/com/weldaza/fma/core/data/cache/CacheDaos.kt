package com.weldaza.fma.core.data.cache

import androidx.room.Dao

/** The cached studios' table access of [BmaDatabase]. */
@Dao
interface CacheLocationDao

/** The cached user credentials' table access of [BmaDatabase]. */
@Dao
interface CacheUserCredentialsDao

/** The data cache's table access of [BmaDatabase]. */
@Dao
interface DataCache

/** The cache manager's table access of [BmaDatabase]. */
@Dao
interface CacheManager

/** The cache metadata's table access of [BmaDatabase]. */
@Dao
interface CacheMetadata
