package com.weldaza.fma.feature.profile.presentation

/**
 * The user's initials, name and picture as the account header shows them.
 */
data class ProfileDetailsPresentation(
    val initials: String,
    val label: String,
    val avatarUrl: String?
)
