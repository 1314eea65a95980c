package com.weldaza.fma.shared.domain

/** A site's session settings: its logo, video options and session allowance. */
data class GymDomain(
    val siteId: Long,
    val siteLogo: String?,
    val rememberEmail: Boolean,
    val uiVideos: Boolean,
    val miniVideo: Boolean,
    val sessionAllowance: Int,
    val sessionAllowanceUsed: Int,
    val active: Boolean
)
