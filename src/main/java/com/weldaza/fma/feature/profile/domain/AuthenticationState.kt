package com.weldaza.fma.feature.profile.domain

/** Whether a user is signed in. */
enum class AuthenticationState {
    /**
     * Only these two states; there is no in-between value.
     */
    AUTHENTICATED,
    UNAUTHENTICATED
}
