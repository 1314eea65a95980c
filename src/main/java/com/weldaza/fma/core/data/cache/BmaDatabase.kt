/*
 * Declares the Room database, whose one entity table holds cached program types, and exposes the
 * DAOs the app reaches the cache through.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldaza.fma.core.data.cache.entities.CacheProgramType

/** The app's local cache. */
@Database(entities = [CacheProgramType::class], version = 1, exportSchema = false)
abstract class BmaDatabase : RoomDatabase() {
    /**
     * The category DAO that PurchaseRepository reads and replaces.
     */
    abstract fun cacheDao(): LocalCache

    abstract fun cacheLocationDao(): CacheLocationDao

    abstract fun cacheUserCredentialsDao(): CacheUserCredentialsDao

    abstract fun dataCache(): DataCache

    abstract fun cacheManager(): CacheManager

    abstract fun cacheMetadata(): CacheMetadata
}
