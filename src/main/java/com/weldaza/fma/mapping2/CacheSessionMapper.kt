/*
 * Copies a cached session's site, video, allowance and active fields one to one into a GymDomain
 * without any conversion.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheSession
import com.weldaza.fma.shared.domain.GymDomain

fun CacheSession.toDomain() = GymDomain(
    siteId = siteId,
    siteLogo = siteLogo,
    rememberEmail = rememberEmail,
    uiVideos = uiVideos,
    miniVideo = miniVideo,
    sessionAllowance = sessionAllowance,
    sessionAllowanceUsed = sessionAllowanceUsed,
    active = active
)
