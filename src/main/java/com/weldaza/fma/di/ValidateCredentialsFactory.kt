/*
 * Koin factory that builds ValidateCredentials with an empty argument list, so it draws nothing
 * from the scope or its parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials

internal object ValidateCredentialsFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ValidateCredentials> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = ValidateCredentials(
        
    )
}
