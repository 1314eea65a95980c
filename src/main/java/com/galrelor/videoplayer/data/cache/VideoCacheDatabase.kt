/*
 * Declares the Room database for video watch progress and its DAO. Callers get the DAO from the
 * database, write a video's state through it and read the state back by video id.
 */
package com.galrelor.videoplayer.data.cache

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import com.galrelor.videoplayer.data.cache.entity.CachedVideoState

/** The kept watch progress of videos (`video_state`). */
@Dao
interface VideoStateDao {
    /**
     * When the row's key is already stored, the old row is replaced, so saving again overwrites
     * earlier progress.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(state: CachedVideoState)

    /**
     * Answers null when no row has this id.
     */
    @Query("SELECT * FROM video_state WHERE videoId = :videoId")
    fun find(videoId: String): CachedVideoState?
}

/** The video player's cache database. */
@Database(entities = [CachedVideoState::class], version = 1, exportSchema = false)
abstract class VideoCacheDatabase : RoomDatabase() {
    abstract fun videoStateDao(): VideoStateDao
}
