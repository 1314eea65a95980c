package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings

internal object LocationNavigationDefinition : (i.c.c.m.a, i.c.c.j.a) -> BottomNavigationViewModel {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): BottomNavigationViewModel {
        return BottomNavigationViewModel(
            scope.g<GetLocationsForApp>(GetLocationsForApp::class, null, null),
            scope.g<GetGymSettings>(GetGymSettings::class, null, null)
        )
    }
}
