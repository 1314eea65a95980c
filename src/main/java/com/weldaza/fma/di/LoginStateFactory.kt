package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.PresenterState
import com.weldaza.fma.feature.login.domain.interactor.LoginPresenter

internal object LoginStateFactory : (i.c.c.m.a, i.c.c.j.a) -> LoginPresenter {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): LoginPresenter{
        val presenterState: PresenterState = scope.g(PresenterState::class, null, null)
        return LoginPresenter(presenterState)
    }
}
