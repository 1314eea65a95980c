package com.galrelor.videoplayer.data.cache

/** A row of the video cache, with the time it was written. */
interface CacheEntry {
    val timestamp: Long
}
