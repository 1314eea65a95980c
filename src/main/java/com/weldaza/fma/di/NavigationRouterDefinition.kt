package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.NavigationRouter
import com.weldaza.fma.feature.profile.cleanup.ProfileHelper

internal object NavigationRouterDefinition : (i.c.c.m.a, i.c.c.j.a) -> NavigationRouter {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): NavigationRouter {
        return NavigationRouter(profileHelper = scope.g<ProfileHelper>(ProfileHelper::class, null, null))
    }
}
