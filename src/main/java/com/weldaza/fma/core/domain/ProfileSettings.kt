package com.weldaza.fma.core.domain

/** A gender option of the profile form; [value] is what the back-end keeps. */
data class ProfileSettings(val value: String)
