package com.galrelor.videoplayer.data.cache.mapper

import com.galrelor.videoplayer.data.cache.entity.CachedCategory
import com.galrelor.videoplayer.data.cache.entity.CachedChannel
import com.galrelor.videoplayer.data.cache.entity.CachedVideoDetails
import video.player.domain.model.Category
import video.player.domain.model.Channel
import video.player.domain.model.Video

/**
 * Mapper for Category entity
 * @return [CachedCategory]
 */
internal fun Category.toCache() = CachedCategory(id = id, name = name, size = size)

/**
 * Mapper for Channel entity
 * @return [CachedChannel]
 */
internal fun Channel.toCache() = CachedChannel(id = id, name = name)

/**
 * Mapper for Video entity
 * @return [CachedVideoDetails]
 */
internal fun Video.toCache() = CachedVideoDetails(
    id = id,
    name = name,
    workerId = workerId,
    duration = duration,
    screenshot = screenshot,
    channelId = channelId,
    categoryId = categoryId,
    downloadAllowed = downloadAllowed,
    created = created,
    lastModified = lastModified,
    webCastUrl = webCastUrl,
    mobilePopularity = mobilePopularity,
    tvPopularity = tvPopularity,
    description = description,
    level = level,
    allCategories = allCategories.map { it.toCache() },
    allChannels = allChannels.map { it.toCache() }
)

/**
 * Mapper for list of Video entities
 * @return List of [CachedVideoDetails]
 */
internal fun List<Video>.toCacheList() = map { it.toCache() }
