/*
 * Room row holding one video's watch status and playback progress, keyed by video id and stamped
 * with its creation time for the cache.
 */
package com.galrelor.videoplayer.data.cache.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galrelor.videoplayer.data.cache.CacheEntry

@Entity(tableName = "video_state")
data class CachedVideoState(
    @PrimaryKey val videoId: String,
    val videoState: WatchStatus,
    val progress: Long,
    override val timestamp: Long = System.currentTimeMillis()
) : CacheEntry {
    enum class WatchStatus { UNWATCHED, IN_PROGRESS, COMPLETED }
}
