package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.params.LoginParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The password sign-in: an invalid form goes no further, a valid one is signed in at the selected studio. */
class ValidateSubmitLogin(
    private val validate: ValidateCredentials,
    private val locationSource: GetSelectedLocationSubscriberId,
    private val submitLogin: SubmitLogin
) {
    operator fun invoke(param: LoginParam): Flow<LoginOutcome.LoginResult> = flow {
        // An invalid form emits INVALID_FORM and never reaches the server; the subscriber id is
        // read only for a valid form.
        if (validate(param).isNotEmpty()) {
            emit(LoginOutcome.LoginResult.INVALID_FORM)
        } else {
            emit(submitLogin(param, locationSource.asSuspending()))
        }
    }
}
