/*
 * Koin definition function that builds CreateAccountViewModel by resolving its five collaborators
 * from the scope, each by class with no qualifier and no parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import com.weldaza.fma.feature.authentication.domain.validation.DoesUserExist
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.ValidateCreateAccount
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions

internal object CreateAccountViewModelFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CreateAccountViewModel> {
    /**
     * The incoming definition parameters are ignored, and every dependency comes from the scope.
     * Each of the five types therefore needs its own registered definition, or resolution throws
     * when the view model is requested.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = CreateAccountViewModel(
        _scope.get(CreateAccount::class, null, null),
        _scope.get(DoesUserExist::class, null, null),
        _scope.get(EmailValidationMapper::class, null, null),
        _scope.get(ValidateCreateAccount::class, null, null),
        _scope.get(GetWorldRegions::class, null, null)
    )
}
