package com.weldaza.fma.shared.domain

import com.weldaza.fma.core.domain.VideoTabDomain

/** The brand's WAP global settings as the app uses them, for the selected location. */
data class LocationSummary(
    val locationId: Int,
    val showSignedInVisitsOnly: Boolean,
    val showVisitClassCount: Boolean,
    val deferAddUser: Boolean,
    val hideFacebookLogin: Boolean,
    val hideAppleLogin: Boolean,
    val hideGoogleLogin: Boolean,
    val videoTab: VideoTabDomain
)
