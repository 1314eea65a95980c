package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.AuthSettingsStore
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.LoginTracker

internal object LoginUseCaseFactory : (i.c.c.m.a, i.c.c.j.a) -> LoginTracker {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): LoginTracker {
        val authSettingsStore: AuthSettingsStore = scope.g(AuthSettingsStore::class, null, null)
        val getSelectedLocation: GetSelectedLocation = scope.g(GetSelectedLocation::class, null, null)
        return LoginTracker(authSettingsStore, getSelectedLocation)
    }
}
