package com.galrelor.videoplayer.data.cache.mapper

import video.player.domain.model.CategoryOrder

/**
 * Maps [CategoryOrder] to [Pair] of [String] id or count column
 * with a [Boolean] ascending flag.
 */
internal fun CategoryOrder.toOrderBy(ascending: Boolean): Pair<String, Boolean> =
    when (this) {
        // First is the sort column; second passes the caller's ascending flag through.
        CategoryOrder.NAME -> Pair("category_id", ascending)
        CategoryOrder.COUNT -> Pair("count", ascending)
    }
