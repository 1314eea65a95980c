package com.weldaza.fma.shared.domain

/** The studio's liability waiver: whether the app asks for it, and its text. */
data class LiabilityReleaseDomain(val requireInConsumerMode: Boolean, val hasText: Boolean, val text: String)
