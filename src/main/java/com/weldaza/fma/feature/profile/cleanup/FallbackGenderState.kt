package com.weldaza.fma.feature.profile.cleanup

/** The gender option that the profile form offers when the studio names none: its label, place and selection. */
data class FallbackGenderState(
    val label: String = "Unspecified",
    val listOrder: Int = 0,
    val isSelected: Boolean = true,
    val isDefault: Boolean = true
)
