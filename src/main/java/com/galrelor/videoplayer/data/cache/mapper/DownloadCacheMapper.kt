package com.galrelor.videoplayer.data.cache.mapper

import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import video.player.domain.model.VideoDownload

/**
 * Maps the [VideoDownload] with the given [Long] id.
 * @return CachedVideo
 */
internal fun VideoDownload.toCache(id: Long): CachedVideo {
    with(this) {
        // Stores the quality's raw value; the row id comes from the caller.
        return CachedVideo(id = id, quality = this.quality.value, resourceUri = this.resourceUri)
    }
}
