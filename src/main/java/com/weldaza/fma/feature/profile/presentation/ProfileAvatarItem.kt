package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** The profile header's name, the avatar's background colour and picture. */
data class ProfileAvatarItem(val name: String, @ColorInt val backgroundColor: Int, val avatarUrl: String?)
