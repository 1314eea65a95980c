package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.PresenterState
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin

internal object LoginPresenterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SubmitLogin {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SubmitLogin{
        val presenterState: PresenterState = scope.get(PresenterState::class, null, null)
        return SubmitLogin(presenterState)
    }
}
