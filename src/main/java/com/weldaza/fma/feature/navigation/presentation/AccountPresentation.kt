package com.weldaza.fma.feature.navigation.presentation

import com.weldaza.fma.feature.profile.presentation.ProfileDetailsPresentation

/**
 * The More tab's account header: the signed-in user with the client id, or nothing when signed out.
 */
sealed class AccountPresentation {
    class SignedIn(val profileDetails: ProfileDetailsPresentation, val clientId: String?) : AccountPresentation()
    object SignedOut : AccountPresentation()
}
