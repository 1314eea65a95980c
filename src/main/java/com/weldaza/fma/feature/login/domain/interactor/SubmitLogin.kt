/*
 * Signs in with the trimmed username and the password as typed.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.app.domain.settings.TokenEndpointSource
import com.weldaza.fma.feature.login.params.LoginParam

/** Signs a checked form in through the identity server. */
class SubmitLogin(private val tokenEndpointSource: TokenEndpointSource) {
    suspend operator fun invoke(param: LoginParam, subscriberId: Long): LoginOutcome.LoginResult {
        tokenEndpointSource.signIn(param.username.trim(), param.password, subscriberId)
        // A refusal reaches the caller as an exception from signIn, so returning here always means
        // AUTHORIZATION_SUCCESS.
        return LoginOutcome.LoginResult.AUTHORIZATION_SUCCESS
    }
}
