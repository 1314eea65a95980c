package com.weldaza.fma.core.domain

/** A gender option of the profile form; [value] is what the back-end keeps. */
data class GenderOption(
    val value: String,
    val subscriberId: Int = 0,
    val listOrder: Int = 0,
    val isSelectable: Boolean = true,
    val isDefaultSelected: Boolean = false
)
