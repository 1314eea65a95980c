package com.weldaza.fma.feature.navigation.presentation.mapper

import com.weldaza.fma.feature.navigation.interactor.AccountState
import com.weldaza.fma.feature.navigation.presentation.AccountPresentation
import com.weldaza.fma.feature.profile.presentation.ProfileDetailsPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.UserNameMapper

fun AccountState.toPresentation(): AccountPresentation = when (this) {
    is AccountState.SignedIn -> AccountPresentation.SignedIn(
        profileDetails = ProfileDetailsPresentation(
            initials = UserNameMapper.initials(user),
            name = UserNameMapper.fullName(user),
            email = user.email
        ),
        passes = this.passes
    )

    is AccountState.SignedOut -> AccountPresentation.SignedOut
}
