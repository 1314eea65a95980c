/*
 * Koin definition function that creates ValidateSubmitLogin from a ValidateCredentials, a
 * GetSelectedLocationSubscriberId and a SubmitLogin, all resolved from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials

/**
 * The function-type supertype is the same Function2 the other factories name explicitly, so Koin
 * can use this object the same way.
 */
internal object ValidateSubmitLoginFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ValidateSubmitLogin {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ValidateSubmitLogin {
        val validateCredentials: ValidateCredentials = scope.get(ValidateCredentials::class, null, null)
        val locationSource: GetSelectedLocationSubscriberId = scope.get(GetSelectedLocationSubscriberId::class, null, null)
        val submitLogin: SubmitLogin = scope.get(SubmitLogin::class, null, null)
        // The three dependencies are resolved first, in the order shown, then passed positionally;
        // parameters is never read.
        return ValidateSubmitLogin(validateCredentials, locationSource, submitLogin)
    }
}
