package com.weldaza.fma.feature.profile.cleanup

/** Whether the liability waiver is signed; [value] is what the back-end keeps. */
enum class LiabilityReleaseStatus(val value: String) { YES("true"), NO("false") }
