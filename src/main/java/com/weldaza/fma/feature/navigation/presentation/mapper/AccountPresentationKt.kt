/*
 * Turns the navigation account state into what the UI shows. An authenticated state becomes
 * SignedIn with the user's profile mapped for display and the client id. Unauthenticated becomes
 * SignedOut.
 */
package com.weldaza.fma.feature.navigation.presentation.mapper

import com.weldaza.fma.feature.navigation.domain.interactor.Navigation.AccountState
import com.weldaza.fma.feature.navigation.presentation.AccountPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation

fun AccountState.toPresentation(): AccountPresentation = when (this) {
    is AccountState.Authenticated -> AccountPresentation.SignedIn(
        profileDetails = user.toPresentation(),
        clientId = this.clientId
    )

    AccountState.Unauthenticated -> AccountPresentation.SignedOut
}
