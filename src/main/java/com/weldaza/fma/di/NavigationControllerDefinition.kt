package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.NavigationController
import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.interactor.NavigationRouter
import com.weldaza.fma.feature.profile.cleanup.ProfileUserStore

internal object NavigationControllerDefinition : (i.c.c.m.a, i.c.c.j.a) -> NavigationController {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): NavigationController {
        return NavigationController(
            getMoreTabItems = scope.g<GetMoreTabItems>(GetMoreTabItems::class, null, null),
            getMoreUserState = scope.g<GetMoreUserState>(GetMoreUserState::class, null, null),
            userStore = scope.g<ProfileUserStore>(ProfileUserStore::class, null, null),
            router = scope.g<NavigationRouter>(NavigationRouter::class, null, null)
        )
    }
}
