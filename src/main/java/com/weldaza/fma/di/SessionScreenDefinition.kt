package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.interactor.NavState
import com.weldaza.fma.feature.navigation.interactor.NavigationHistoryTarget
import com.weldaza.fma.views.fragments.session.viewmodel.SessionScreenViewModel

internal object SessionScreenDefinition : (i.c.c.m.a, i.c.c.j.a) -> SessionScreenViewModel {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): SessionScreenViewModel {
        return SessionScreenViewModel(
            scope.g<GetQuickPickerLocations>(GetQuickPickerLocations::class, null, null),
            scope.g<NavigationHistoryTarget>(NavigationHistoryTarget::class, null, null),
            scope.g<NavState>(NavState::class, null, null)
        )
    }
}
