/*
 * Room DAO for cached program types per location, which are read in stored order and replaced as a
 * whole.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CacheProgramType

/** The cached service categories of each studio. */
@Dao
abstract class LocalCache {
    /**
     * Ordering by rowid returns the rows in the order they were inserted.
     */
    @Query("SELECT * FROM CacheProgramType WHERE locationId = :locationId ORDER BY rowid")
    abstract fun programTypes(locationId: Long): List<CacheProgramType>

    @Query("DELETE FROM CacheProgramType WHERE locationId = :locationId")
    abstract fun clearProgramTypes(locationId: Long)

    @Insert
    abstract fun insertProgramTypes(programTypes: List<CacheProgramType>)

    /** Replaces the studio [locationId]'s categories with [programTypes]. */
    @Transaction
    open fun replaceProgramTypes(locationId: Long, programTypes: List<CacheProgramType>) {
        // Delete and insert run in one transaction, so readers never see a half-replaced location.
        clearProgramTypes(locationId)
        insertProgramTypes(programTypes)
    }
}
