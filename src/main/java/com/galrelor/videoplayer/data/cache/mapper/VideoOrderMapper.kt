package com.galrelor.videoplayer.data.cache.mapper

import video.player.domain.model.VideoOrder

/**
 * Maps [VideoOrder] to [Pair] of [String] sort column
 * with a [Boolean] ascending flag.
 */
internal fun VideoOrder.toOrderBy(ascending: Boolean): Pair<String, Boolean> =
    when (this) {
        VideoOrder.POPULARITY -> Pair("popularity", ascending)
        // Date columns are wrapped in datetime() so SQLite orders them as timestamps, not plain
        // text.
        VideoOrder.CREATED -> Pair("datetime(created)", ascending)
        VideoOrder.MODIFIED -> Pair("datetime(last_modified)", ascending)
    }
