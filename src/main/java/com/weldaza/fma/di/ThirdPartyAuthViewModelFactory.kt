/*
 * Koin factory for ThirdPartyAuthViewModel, built from the registered LaunchThirdPartyAuth, found
 * by class with no qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.domain.interactor.LaunchThirdPartyAuth

internal object ThirdPartyAuthViewModelFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ThirdPartyAuthViewModel> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = ThirdPartyAuthViewModel(
        _scope.get(LaunchThirdPartyAuth::class, null, null)
    )
}
