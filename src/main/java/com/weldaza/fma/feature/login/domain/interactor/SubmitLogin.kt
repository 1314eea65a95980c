package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.app.domain.settings.PresenterState
import com.weldaza.fma.feature.login.params.LoginParam

/** Signs a checked form in through the identity server. */
class SubmitLogin(private val presenterState: PresenterState) {
    suspend operator fun invoke(param: LoginParam, subscriberId: Long): LoginOutcome.LoginResult {
        presenterState.signIn(param.username.trim(), param.password, subscriberId)
        return LoginOutcome.LoginResult.AUTHORIZATION_SUCCESS
    }
}
