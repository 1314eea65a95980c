/*
 * Turns global settings for a location into a location summary. Each nullable flag counts as true
 * only when it is exactly true, so null reads as false, and the video tab string is decoded by
 * parseVideoTab, with a missing value treated as disabled.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.shared.domain.LocationSummary
import com.weldaza.fma.core.domain.VideoTabDomain

internal fun WapGlobalSettings.toDomain(locationId: Int): LocationSummary {
    return LocationSummary(
        locationId = locationId,
        showSignedInVisitsOnly = showSignedInVisitsOnly == true,
        showVisitClassCount = showVisitClassCount == true,
        deferAddUser = deferAddUser == true,
        hideFacebookLogin = hideFacebookLogin == true,
        hideAppleLogin = hideAppleLogin == true,
        hideGoogleLogin = hideGoogleLogin == true,
        videoTab = parseVideoTab(videoTab ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE)
    )
}

/**
 * Matches the all and disabled constants first; any other string that parses as a Long becomes a
 * Specific tab for that category id, and a non-numeric string falls back to Disabled.
 */
private fun parseVideoTab(videoTab: String): VideoTabDomain {
    return when (videoTab) {
        WapGlobalSettings.VIDEO_TAB_ALL_VALUE -> VideoTabDomain.All
        WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE -> VideoTabDomain.Disabled
        else -> videoTab.toLongOrNull()?.let { categoryId -> VideoTabDomain.Specific(categoryId) }
            ?: VideoTabDomain.Disabled
    }
}
