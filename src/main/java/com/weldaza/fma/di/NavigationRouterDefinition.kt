package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.NavigationRouter
import com.weldaza.fma.feature.profile.cleanup.ProfileHelper

internal object NavigationRouterDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> NavigationRouter {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NavigationRouter {
        return NavigationRouter(profileHelper = scope.get<ProfileHelper>(ProfileHelper::class, null, null))
    }
}
