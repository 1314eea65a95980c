/*
 * Converts a cached limit entity into a LocationSummary, copying each seen value under a shorter
 * name and turning the videoGroupSeen text into a VideoTabDomain through parseLimit.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheLimit
import com.weldaza.fma.shared.domain.LocationSummary
import com.weldaza.fma.core.domain.VideoTabDomain

/**
 * Text other than "all", "disabled" or a whole number maps to Disabled, so "12" gives Limited(12)
 * but "12.5" gives Disabled.
 */
fun CacheLimit.toDomain() = LocationSummary(
    self = memberATSSeen,
    photo = memberPhotoSeen,
    promotions = promotionsSeen,
    favorites = favoritesSeen,
    related = relatedSeen,
    liveStream = liveStreamSeen,
    schedule = scheduleSeen,
    videoGroup = parseLimit(videoGroupSeen)
)

/**
 * Parses the video tab setting: "all", "disabled" or a number of videos.
 */
private fun parseLimit(value: String) = when (value) {
    "all" -> VideoTabDomain.All
    "disabled" -> VideoTabDomain.Disabled
    else -> value.toLongOrNull()
        ?.let { numberOfVideos ->
            VideoTabDomain.Limited(numberOfVideos = numberOfVideos)
        } ?: VideoTabDomain.Disabled
}
