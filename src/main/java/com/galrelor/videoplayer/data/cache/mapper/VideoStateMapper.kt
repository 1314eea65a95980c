package com.galrelor.videoplayer.data.cache.mapper

import com.galrelor.videoplayer.data.cache.entity.CachedVideoState
import video.player.domain.model.VideoState

/**
 * Mapper for Video State entity
 * @return [CachedVideoState]
 */
internal fun VideoState.toCache(): CachedVideoState =
    when (this) {
        is VideoState.InProgress ->
            CachedVideoState(videoId, CachedVideoState.WatchStatus.IN_PROGRESS, progress)
        is VideoState.Unwatched ->
            CachedVideoState(videoId, CachedVideoState.WatchStatus.UNWATCHED, 0)
        is VideoState.Completed ->
            CachedVideoState(videoId, CachedVideoState.WatchStatus.COMPLETED, 0)
    }
