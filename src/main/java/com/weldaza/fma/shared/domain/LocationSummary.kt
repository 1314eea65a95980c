package com.weldaza.fma.shared.domain

import com.weldaza.fma.core.domain.VideoTabDomain

/** The brand's WAP global settings as the app uses them, for the selected location. */
data class LocationSummary(
    val locationId: Int = 0,
    val showSignedInVisitsOnly: Boolean = false,
    val showVisitClassCount: Boolean = false,
    val deferAddUser: Boolean = false,
    val hideFacebookLogin: Boolean = false,
    val hideAppleLogin: Boolean = false,
    val hideGoogleLogin: Boolean = false,
    val videoTab: VideoTabDomain = VideoTabDomain.Disabled,
    /** Which of the location's features the member has seen, as the cache keeps them. */
    val self: Boolean = false,
    val photo: Boolean = false,
    val promotions: Boolean = false,
    val favorites: Boolean = false,
    val related: Boolean = false,
    val liveStream: Boolean = false,
    val schedule: Boolean = false,
    val videoGroup: VideoTabDomain = VideoTabDomain.Disabled
) {
    constructor(id: Int) : this(locationId = id)
}
