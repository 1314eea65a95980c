package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.login.GlobalSettingsViewModel

internal object LocationLoginFactory : Function2<i.c.c.m.a, i.c.c.j.a, GlobalSettingsViewModel> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = GlobalSettingsViewModel(
        _scope.g(GetLocationsForApp::class, null, null)
    )
}
