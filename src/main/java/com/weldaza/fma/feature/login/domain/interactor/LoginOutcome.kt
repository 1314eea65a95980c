package com.weldaza.fma.feature.login.domain.interactor

/** What a password sign-in comes to. */
object LoginOutcome {
    enum class LoginResult { AUTHORIZATION_SUCCESS, INVALID_FORM }
}
