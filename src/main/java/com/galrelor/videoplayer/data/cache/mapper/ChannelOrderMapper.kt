package com.galrelor.videoplayer.data.cache.mapper

import video.player.domain.model.ChannelOrder

/**
 * Maps [ChannelOrder] to [Pair] of [String] id column
 * with a [Boolean] ascending flag.
 */
internal fun ChannelOrder.toOrderBy(ascending: Boolean): Pair<String, Boolean> =
    when (this) {
        is ChannelOrder.Name -> Pair("category_id", ascending)
    }
