/*
 * Builds the avatar item for a profile account, using placeholder name and colour from the caller
 * when the account has no real name.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.presentation.ProfileAvatarItem
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.account.model.mapper.fullName

// An account without a real name shows up as "N/A N/A"
fun ProfileAccount.toPresentation(emptyFullName: String, @ColorInt emptyAvatarBackgroundColor: Int, @ColorInt avatarBackgroundColor: Int) =
    if (this.fullName() == "N/A N/A") {
        // The placeholder case passes null instead of the account's avatar URL.
        ProfileAvatarItem(emptyFullName, emptyAvatarBackgroundColor, null)
    } else {
        ProfileAvatarItem(this.fullName(), avatarBackgroundColor, this.avatarUrl())
    }
